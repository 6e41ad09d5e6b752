/*
 * Models a serial with its pricing, purchase state, episode list and related ids, and tracks which
 * episode the viewer is on. setCurrentPosition records a playback position and moves the current
 * flag, possibly on to the next episode, and getCurrent reads that flag back. Identity is the id
 * alone. Ordering puts the most recently viewed serial first, using the viewTime that
 * setCurrentPosition stamps.
 */
package ru.obsavel.android.dao.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

import app.log.AppLog;

public class Serial implements Serializable, Comparable<Serial> {

    public static final String PACK_ONE_PAY = "pay";
    public static final String PACK_SUBS = "subs";
    public static final String PACK_BUNDLE = "bundle";

    public static final String CANCELED_STATUS = "canceled";
    public static final String OPEN_STATUS = "open";
    public static final String SOON_STATUS = "soon";

    int id;
    String name;

    String description;
    String slogan;
    String posterUrl;
    String trailerUrl;
    String category;

    // used when current episode updated
    long viewTime;

    int price;
    int packPrice;
    String packType;

    /**
     * Tracks a single purchase; isPaid also counts an active subscription, while isPaidForOne
     * reports only this flag.
     */
    boolean paid;
    boolean subsActive;

    boolean premiere;
    String status;

    /**
     * Handed out and replaced by reference through getEpisodes and setEpisodes; the position logic
     * depends on the list order.
     */
    List<Episode> episodes = new ArrayList<>();
    List<Integer> similarIds = new ArrayList<>();
    /**
     * Free-form key/value store exposed through getExtra.
     */
    Properties extra = new Properties();

    public long getViewTime() {
        return viewTime;
    }

    public void setViewTime(long viewTime) {
        this.viewTime = viewTime;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public boolean isPremiere() {
        return premiere;
    }

    public void setPremiere(boolean premiere) {
        this.premiere = premiere;
    }

    public boolean isPaidForOne() {
        return paid;
    }

    public boolean isSubsActive() {
        return subsActive;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public boolean isPaid() {
        return paid || subsActive;
    }

    public void setPaid(boolean paid) {
        this.paid = paid;
    }

    public void setSubsActive(boolean subsActive) {
        this.subsActive = subsActive;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPosterUrl() {
        return posterUrl;
    }

    public void setPosterUrl(String posterUrl) {
        this.posterUrl = posterUrl;
    }

    public List<Episode> getEpisodes() {
        return episodes;
    }

    public void setEpisodes(List<Episode> episodes) {
        this.episodes = episodes;
    }

    public List<Integer> getSimilarIds() {
        return similarIds;
    }

    public void setSimilarIds(List<Integer> similarIds) {
        this.similarIds = similarIds;
    }

    public String getSlogan() {
        return slogan;
    }

    public void setSlogan(String slogan) {
        this.slogan = slogan;
    }

    public String getTrailerUrl() {
        return trailerUrl;
    }

    public void setTrailerUrl(String trailerUrl) {
        this.trailerUrl = trailerUrl;
    }
    
    /**
     * Returns without touching viewTime when there are no episodes. Otherwise every episode's flag
     * is cleared and only the matching id is marked current with the new position; isViewed is
     * read after setPosition has run. Example: ids 1, 2, 3 with 2 viewed: at index 1 episode 2 is
     * cleared, 3 is set and i jumps to 2, so the loop ends and 3 stays current.
     */
    public void setCurrentPosition(int id, long pos) {
        if (episodes.isEmpty()) {
            return;
        }
        // Stamped even when no episode has the given id; compareTo sorts on this value.
        viewTime = System.currentTimeMillis();
        for (int i = 0; i < episodes.size(); i++) {
            Episode e = episodes.get(i);
            e.setCurrent(false);
            if (e.getId() == id) {
                AppLog.debug("set current " + id);
                e.setCurrent(true);
                e.setPosition(pos);
            }
            // The last episode never advances, so a fully viewed final episode stays current.
            if (e.getId() == id && e.isViewed() && i < episodes.size() - 1) {
                AppLog.debug("go next to " + episodes.get(i + 1).getId());
                e.setCurrent(false);
                episodes.get(i + 1).setCurrent(true);
                i++;
            }
        }
    }
    
    /**
     * Falls back to the first episode when none is flagged, for example after setCurrentPosition
     * was given an unknown id and cleared every flag; returns null only for an empty list.
     */
    public Episode getCurrent() {
        if (episodes.isEmpty()) {
            return null;
        }
        for (Episode e : episodes) {
            if (e.isCurrent()) {
                return e;
            }
        }
        return episodes.get(0);
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getPackPrice() {
        return packPrice;
    }

    public void setPackPrice(int packPrice) {
        this.packPrice = packPrice;
    }

    public String getPackType() {
        return packType;
    }

    public void setPackType(String packType) {
        this.packType = packType;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Serial serial = (Serial) o;

        // Equality and hashCode use only id, so two instances with the same id collapse in sets
        // and maps, whatever their other fields hold.
        return id == serial.id;

    }

    @Override
    public int hashCode() {
        return id;
    }

    @Override
    public String toString() {
        return "Serial{" +
                "id=" + id +
                ", name='" + name + '\'' +
                '}';
    }

    public Properties getExtra() {
        return extra;
    }

    @Override
    public int compareTo(Serial another) {

        // The arguments are reversed to sort in descending order: with viewTime 200 here and 100
        // in another, the result is negative, so this serial comes first.
        return Long.valueOf(another.getViewTime()).compareTo(getViewTime());
    }
}
