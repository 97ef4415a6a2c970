package com.dalnezo.house.ue.adapter;

/**
 * Declares no fields or methods.
 */
class ConditionListAdapter$1 {
}
