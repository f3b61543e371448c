/*
 * Describes one score entry: coin, diamond and score amounts together with a comment, a date, a
 * dateKey and a temaIslem value. Every value, numeric-looking or not, is stored as a String, so
 * any arithmetic or formatting has to happen in the caller.
 */
package com.cyvaren.okey.offline.Rest;

public class ScoreBean {
    /**
     * All seven fields start as null.
     */
    private String coin,comment,date,dateKey,diamond,score,temaIslem;

    public String getCoin() {
        return coin;
    }

    public String getComment() {
        return comment;
    }

    public String getDate() {
        return date;
    }

    public String getDateKey() {
        return dateKey;
    }

    public String getDiamond() {
        return diamond;
    }

    public String getScore() {
        return score;
    }

    public String getTemaIslem() {
        return temaIslem;
    }

    public void setCoin(String coin) {
        this.coin = coin;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDateKey(String dateKey) {
        this.dateKey = dateKey;
    }

    public void setDiamond(String diamond) {
        this.diamond = diamond;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public void setTemaIslem(String temaIslem) {
        this.temaIslem = temaIslem;
    }
}
