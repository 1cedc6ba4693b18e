/*
 * Reply body of the task award request, filled by parsing the server's JSON into these fields.
 */
package com.xm.ark.adcore.web.net;

/**
 * The server's answer to a task award request.
 */
public class Award {
    /**
     * Stays 0 when the reply has no code field, so such a reply counts as a success in isSuccess.
     */
    private int code;
    private int awardCoin;
    private String coinName;
    private boolean awardMoreThanLimit;

    /**
     * Success means a code of exactly 0; any other code, negatives included, is a failure.
     */
    public boolean isSuccess() {
        return code == 0;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getAwardCoin() {
        return awardCoin;
    }

    public void setAwardCoin(int awardCoin) {
        this.awardCoin = awardCoin;
    }

    public String getCoinName() {
        return coinName;
    }

    public void setCoinName(String coinName) {
        this.coinName = coinName;
    }

    public boolean isAwardMoreThanLimit() {
        return awardMoreThanLimit;
    }

    public void setAwardMoreThanLimit(boolean awardMoreThanLimit) {
        this.awardMoreThanLimit = awardMoreThanLimit;
    }
}
