#!/usr/bin/env bash
# Run from Maven (exec-maven-plugin, phase generate-sources) after maven-dependency-plugin
# copy-dependencies has put every AAR file into target/aar-files/main (compile/runtime scope)
# and target/aar-files/test (test scope only, e.g. androidx.test:monitor from robolectric).
#  0. unzips each AAR into target/aars/<file name>/ or target/test-aars/<file name>/
#  1. puts each AAR's classes.jar (+ libs/*.jar) on the class path by extracting it into
#     target/classes (main AARs) or target/test-classes (test-only AARs, e.g. androidx.test:monitor)
#  2. runs Debian's aapt (v1) over src/main/res + every AAR res/ dir: writes R.java for the app
#     package and every AAR package (+ com.umeng.umzid) to target/generated-sources/r and the
#     binary resource apk target/resources.ap_ that Robolectric loads.
set -euo pipefail

BASEDIR="${1:?usage: android-res.sh <project basedir>}"
T="$BASEDIR/target"
AAPT="${AAPT:-aapt}"
FRAMEWORK_RES="${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}"
EXTRA_PACKAGES_FIXED="${EXTRA_PACKAGES_FIXED:-com.umeng.umzid}"
MIN_SDK="${MIN_SDK:-21}"
TARGET_SDK="${TARGET_SDK:-29}"

command -v "$AAPT" >/dev/null || { echo "android-res.sh: '$AAPT' not found: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "android-res.sh: $FRAMEWORK_RES missing: apt-get install -y android-framework-res" >&2; exit 1; }

unpack_aars() {       # $1 = dir of .aar files, $2 = dir to unpack them into
  local src="$1" out="$2" f
  rm -rf "$out"; mkdir -p "$out"
  [ -d "$src" ] || return 0
  for f in "$src"/*.aar; do
    [ -f "$f" ] && unzip -qo "$f" -d "$out/$(basename "$f" .aar)"
  done
  return 0
}
unpack_aars "$T/aar-files/main" "$T/aars"
unpack_aars "$T/aar-files/test" "$T/test-aars"

# AAR values were written for aapt2; rewrite the two aapt2-only spellings aapt v1 rejects:
#   <id name="x"/>                        -> <item type="id" name="x"/>   (lifecycle, savedstate)
#   <attr format="float" name="android:alpha"/> inside a declare-styleable -> <attr name="android:alpha"/>
#   (aapt v1: 'Attribute "android:alpha" has already been defined'; constraintlayout 2.x)
find "$T/aars" -path '*/res/values*' -name '*.xml' -print0 | xargs -0 -r sed -E -i \
  -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
  -e 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g' \
  -e 's#<attr name="(android:[^"]+)" format="[^"]*"#<attr name="\1"#g'

extract_classes() {   # $1 = dir holding unpacked AARs, $2 = class output dir
  local src="$1" out="$2" d j
  [ -d "$src" ] || return 0
  mkdir -p "$out"
  for d in "$src"/*/; do
    for j in "$d"classes.jar "$d"libs/*.jar; do
      # META-INF/*.kotlin_module must come along: Kotlin needs them to see top-level functions
      # (e.g. lifecycleScope); -o: later jars overwrite META-INF/MANIFEST.MF, which is harmless
      if [ -f "$j" ]; then unzip -qo "$j" -d "$out"; fi
    done
  done
  return 0
}
extract_classes "$T/aars" "$T/classes"
extract_classes "$T/test-aars" "$T/test-classes"

# SmartRefreshLayout 2.0.5 is built against the old support library (android.support.*), which
# Gradle's Jetifier would rewrite to androidx: do that here for its classes.
java "$BASEDIR/build-tools/Jetify.java" "$T/classes/com/scwang"

# aapt v1 fails on a layout's forward reference "@id/x" made before "@+id/x" (material's time
# picker layouts do it); aapt2 did not care. Declare every id the AARs list in their R.txt up front.
IDS_RES="$T/aapt-ids/res"
mkdir -p "$IDS_RES/values"
{
  echo '<?xml version="1.0" encoding="utf-8"?>'
  echo '<resources>'
  cat "$T"/aars/*/R.txt 2>/dev/null | awk '$2 == "id" { print $3 }' | sort -u | sed 's#.*#  <item type="id" name="&"/>#'
  echo '</resources>'
} > "$IDS_RES/values/aar_ids.xml"

# Resource dirs: the app's first (aapt v1: the first -S is the base, later ones are overlays
# that need --auto-add-overlay), then every AAR that has a non-empty res/.
RES_ARGS=(-S "$BASEDIR/src/main/res")
PKGS=()
for d in "$T"/aars/*/; do
  if [ -d "${d}res" ] && [ -n "$(ls -A "${d}res")" ]; then
    RES_ARGS+=(-S "${d}res")
  fi
  # an R class is only needed for AARs whose code uses resources (non-empty R.txt)
  if [ -s "${d}R.txt" ]; then
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "${d}AndroidManifest.xml" | head -n1)
    [ -n "$pkg" ] && PKGS+=("$pkg")
  fi
done
RES_ARGS+=(-S "$IDS_RES")
for p in ${EXTRA_PACKAGES_FIXED//:/ }; do PKGS+=("$p"); done
EXTRA=$(printf '%s\n' "${PKGS[@]}" | sort -u | paste -sd: -)

ASSET_ARGS=()
[ -d "$BASEDIR/src/main/assets" ] && ASSET_ARGS=(-A "$BASEDIR/src/main/assets")

GEN="$T/generated-sources/r"
rm -rf "$GEN"; mkdir -p "$GEN"
AAPT_CMD=("$AAPT" package -f -m --auto-add-overlay --no-crunch \
  --min-sdk-version "$MIN_SDK" --target-sdk-version "$TARGET_SDK" \
  -M "$BASEDIR/src/main/AndroidManifest.xml" \
  "${RES_ARGS[@]}" "${ASSET_ARGS[@]}" \
  -I "$FRAMEWORK_RES" \
  -J "$GEN" --extra-packages "$EXTRA" \
  --output-text-symbols "$T" \
  -F "$T/resources.ap_")
if ! "${AAPT_CMD[@]}" > "$T/aapt.log" 2>&1; then
  cat "$T/aapt.log" >&2
  echo "android-res.sh: aapt failed; command was:" >&2
  printf ' %q' "${AAPT_CMD[@]}" >&2; echo >&2
  exit 1
fi
printf ' %q' "${AAPT_CMD[@]}" > "$T/aapt.cmd"; echo >> "$T/aapt.cmd"

# Sources: src/main/java and stubs/app into target/src, less the R$*.java files (the original
# build's nested R classes, kept in the tree for the names behind the numbers the code uses: they
# clash with aapt's R).
SRC="$T/src"
rm -rf "$SRC"; mkdir -p "$SRC"
for root in "$BASEDIR/src/main/java" "$BASEDIR/stubs/app"; do
  if [ -d "$root" ]; then
    (cd "$root" && find . -type f \( -name '*.kt' -o -name '*.java' \) ! -name 'R$*.java' -print0 \
      | xargs -0 -r cp --parents -t "$SRC")
  fi
done
exit 0
