package com.dalnezo.house.ue.adapter;

// The view holder is declared as the nested class MyStarSecondAdapter.ViewHolder.
