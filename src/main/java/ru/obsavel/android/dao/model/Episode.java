/*
 * A Video that belongs to a serial by id and carries a current flag, which
 * Serial.setCurrentPosition sets and clears across a serial's episode list.
 */
package ru.obsavel.android.dao.model;

public class Episode extends Video {

    int serialId;

    boolean isCurrent;

    public Episode() {
    }

    public int getSerialId() {
        return serialId;
    }

    public void setSerialId(int serialId) {
        this.serialId = serialId;
    }

    /**
     * Access is reported exactly when getUrl returns a non-null value; a null URL reports no
     * access.
     */
    public boolean isAccess() {
        return getUrl() != null;
    }

    public boolean isCurrent() {
        return isCurrent;
    }

    public void setCurrent(boolean current) {
        isCurrent = current;
    }

    @Override
    public String toString() {
        return "Episode{" +
                "id: " + getId() +
                ", serial : " + getSerialId() +
                ", timePosition: " + getTimePosition() +
                ", isCurrent=" + isCurrent +
                '}';
    }
}
