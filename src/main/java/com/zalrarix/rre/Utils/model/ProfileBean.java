/*
 * Mutable Gson model of the user's profile, with a getter and setter for each of its eight text
 * fields. The edit screen fills its form from the getters and, after a save succeeds, writes the
 * new values back through the setters so the same object holds what was sent.
 */
package com.zalrarix.rre.Utils.model;

/**
 * The user's profile from GET {uid}/profile; the JSON names of the editable fields are the form
 * fields of uploadProfileData.
 */
public class ProfileBean {
    /**
     * thumbnail holds an image URL, replaced by the upload reply before saving; there is no
     * password field, so a password change is never kept here.
     */
    private String first_name, last_name, email, thumbnail, a_interests, societies, awards, publications;

    public String getFirst_name() {
        return first_name;
    }

    public void setFirst_name(String first_name) {
        this.first_name = first_name;
    }

    public String getLast_name() {
        return last_name;
    }

    public void setLast_name(String last_name) {
        this.last_name = last_name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getA_interests() {
        return a_interests;
    }

    public void setA_interests(String a_interests) {
        this.a_interests = a_interests;
    }

    public String getSocieties() {
        return societies;
    }

    public void setSocieties(String societies) {
        this.societies = societies;
    }

    public String getAwards() {
        return awards;
    }

    public void setAwards(String awards) {
        this.awards = awards;
    }

    public String getPublications() {
        return publications;
    }

    public void setPublications(String publications) {
        this.publications = publications;
    }
}
