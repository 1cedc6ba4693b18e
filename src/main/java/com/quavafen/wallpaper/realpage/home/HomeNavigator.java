package com.quavafen.wallpaper.realpage.home;

import androidx.appcompat.app.AppCompatActivity;

public class HomeNavigator {

    private int tabIndex;

    private AppCompatActivity activity;


    public HomeNavigator(AppCompatActivity activity, int tabIndex) {

        this.activity = activity;
        this.tabIndex = tabIndex;
    }

}
