package com.dalnezo.house.entities;

/**
 * One house viewing.
 */
public class LookBean {
}
