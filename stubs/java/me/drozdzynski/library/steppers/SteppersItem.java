// Plain stand-in for the steppers library, written for this app.
package me.drozdzynski.library.steppers;

/**
 * One location of a patrol round, shown as a step in SteppersView.
 */
public class SteppersItem {

    private String subLabel;
    private String locKey;
    private int order;
    private boolean scanned;
    private long scannedTime;

    public String getSubLabel() {
        return subLabel;
    }

    public void setSubLabel(String subLabel) {
        this.subLabel = subLabel;
    }

    public String getLocKey() {
        return locKey;
    }

    public void setLocKey(String locKey) {
        this.locKey = locKey;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public boolean isScanned() {
        return scanned;
    }

    public void setScanned(boolean scanned) {
        this.scanned = scanned;
    }

    public long getScannedTime() {
        return scannedTime;
    }

    public void setScannedTime(long scannedTime) {
        this.scannedTime = scannedTime;
    }
}
