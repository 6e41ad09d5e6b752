/*
 * Video record of one project episode, with a description, an air date, a rubric, a show and
 * optional ids and subtitle sources. Gson fills the JSON-backed fields through the SerializedName
 * keys. The rubric is transient, so it is not read from JSON and must be attached later with
 * setRubric. The setters let the ids, show name and subtitles be filled after construction.
 */
package ru.obsavel.android.dao.model.tv;

import com.google.gson.annotations.SerializedName;

import java.util.Date;
import java.util.List;

import ru.obsavel.android.dao.model.Video;
import ru.obsavel.android.dao.model.kino.Parentable;

public final class ProjectVideo extends Video implements Parentable {
    private final String description;
    /**
     * Read from the JSON key aired_at, not airDate.
     */
    @SerializedName(value="aired_at")
    private final Date airDate;
    /**
     * Transient, so Gson and Java serialization skip it; after deserialization it stays null until
     * setRubric is called.
     */
    private transient Rubric rubric;
    private Show show;
    /**
     * Boxed Integer, so null means no project id was given.
     */
    private Integer projectId;
    /**
     * Boxed Integer, so null means no rubric id was given.
     */
    private Integer rubricId;
    private String showName;
    /**
     * Read from the JSON key sources_subtitles; null when the key is absent.
     */
    @SerializedName(value="sources_subtitles")
    private List<SourceSubtitles> sourcesSubtitles;

    public ProjectVideo(String description, Date airDate, Rubric rubric, Show show) {
        this.description = description;
        this.airDate = airDate;
        this.rubric = rubric;
        this.show = show;
    }
    /**
     * Satisfies Parentable by returning the age restriction inherited from Video, unchanged and
     * possibly null.
     */
    @Override
    public Integer getAge() {
        return this.getAgeRestriction();
    }

    public final Date getAirDate() {
        return this.airDate;
    }

    public final String getDescription() {
        return this.description;
    }

    public final Integer getProjectId() {
        return this.projectId;
    }

    public final Rubric getRubric() {
        return this.rubric;
    }

    public final Integer getRubricId() {
        return this.rubricId;
    }

    public final Show getShow() {
        return this.show;
    }

    public final String getShowName() {
        return this.showName;
    }

    public final List<SourceSubtitles> getSourcesSubtitles() {
        return this.sourcesSubtitles;
    }

    public final void setProjectId(Integer num) {
        this.projectId = num;
    }

    public final void setRubric(Rubric rubric) {
        this.rubric = rubric;
    }

    public final void setRubricId(Integer num) {
        this.rubricId = num;
    }

    public final void setShow(Show show) {
        this.show = show;
    }

    public final void setShowName(String str) {
        this.showName = str;
    }

    public final void setSourcesSubtitles(List<SourceSubtitles> list) {
        this.sourcesSubtitles = list;
    }
}
