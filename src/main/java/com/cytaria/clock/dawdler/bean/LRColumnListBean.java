/*
 * Holds a list of ring entries under data, read from the back end's answer. Each entry also
 * carries a playing flag, which the screens set through its accessors.
 */
package com.cytaria.clock.dawdler.bean;

import java.util.List;

/** A page of rings: a column's list or a search's result. */
public class LRColumnListBean {
    public List<Data> data;

    public static class Data {
        public String id;
        public String title;
        public String singer;
        public int duration;
        public String listencount;
        public String audiourl;
        public List<Ar> ar;
        public String playUrl;
        public String name;
        public String artistsName;
        /** A search result's audio address, as CoolRingActivityLR.showMain hands it on. */
        public String songMid;
        /**
         * This is play state for the list on screen, not fetched data, so it is marked transient.
         */
        private transient boolean playing;

        public boolean isPlaying() {
            return playing;
        }

        public void setPlaying(boolean playing) {
            this.playing = playing;
        }
    }

    public static class Ar {
        public String url;
    }
}
