/*
 * Lets a list entry report whether it is a section header or a row.
 */
package com.valdatra.modmodels;

public interface Item
{
    public boolean isSectionItem();
}
