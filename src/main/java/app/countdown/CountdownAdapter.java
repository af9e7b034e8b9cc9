/*
 * Redeclares all three countdown listener callbacks as abstract, so each subclass must implement
 * them.
 */
package app.countdown;

public abstract class CountdownAdapter implements CountdownListener {

    @Override
    public abstract void onTimeInitail(float initialTime);

    @Override
    public abstract void endTimeChanged(float endTime);

    @Override
    public abstract void eventCancel();
}
