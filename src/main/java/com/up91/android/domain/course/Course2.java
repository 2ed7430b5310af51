/*
 * Course package record filled by Gson: each field is bound through @SerializedName to a
 * capitalized JSON key, so renaming a Java field does not change the key it reads. Only id,
 * logoUrl, title, organTitle, the two prices, organId, summary and avgEvaluateScore have
 * accessors, and organId has a getter but no setter.
 */
package com.up91.android.domain.course;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 课程包类型(点评课程包)
 * 
 */
public class Course2 implements Serializable {

    @SerializedName("Id")
    private int id;
    
    @SerializedName("UnitId")
    private int unitId;
    
    @SerializedName("Title")
    private String title;
    
    @SerializedName("QQ")
    private String qq;
    
    /**
     * The field name differs from its JSON key "Logo".
     */
    @SerializedName("Logo")
    private String logoUrl;

    /**
     * Both prices are float, so amounts such as 0.1 are held only approximately.
     */
    @SerializedName("SourcePrice")
    private float sourcePrice;

    @SerializedName("DisPrice")
    private float disPrice;

    @SerializedName("OrganId")
    private int organId;

    @SerializedName("OrganTitle")
    private String organTitle;

    @SerializedName("EnrolmentCount")
    private int enrolmentCount;

    @SerializedName("Forgroups")
    private String forgroups;

    /**
     * Lower-case field name; the key stays "CourseType" through the annotation.
     */
    @SerializedName("CourseType")
    private String coursetype;

    @SerializedName("EvaluateCount")
    private int evaluateCount;

    /**
     * Gson binds by field and annotation, so the "is" prefix plays no part in mapping
     * "IsRecommended".
     */
    @SerializedName("IsRecommended")
    private boolean isRecommended;

    @SerializedName("CourseTarget")
    private String courseTarget;

    /**
     * Holds an int code; CourseStatus.get turns 10, 11, 20 or 30 into its enum and any other value
     * into Initialize.
     */
    @SerializedName("CourseStatus")
    private int courseStatus;

    @SerializedName("AvgEvaluateScore")
    private float avgEvaluateScore;

    @SerializedName("Summary")
    private String summary;

    @SerializedName("SubjectId")
    private int subjectId;

    @SerializedName("SubjectName")
    private String subjectName;
    
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getOrganTitle() {
        return organTitle;
    }

    public void setOrganTitle(String organTitle) {
        this.organTitle = organTitle;
    }

    public float getDisPrice() {
        return disPrice;
    }

    public void setDisPrice(float disPrice) {
        this.disPrice = disPrice;
    }

    public float getSourcePrice() {
        return sourcePrice;
    }

    public void setSourcePrice(float sourcePrice) {
        this.sourcePrice = sourcePrice;
    }

    public int getOrganId() {
        return organId;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public float getAvgEvaluateScore() {
        return avgEvaluateScore;
    }

    public void setAvgEvaluateScore(float avgEvaluateScore) {
        this.avgEvaluateScore = avgEvaluateScore;
    }

}
