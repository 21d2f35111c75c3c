/*
 * Plain holder of five string fields, all null until assigned, with no behaviour.
 */
package com.calnerix.beautymirror.bean;

public class FrameItem {
    public String path;
    public String header;
    public String tile;
    public String footer;
    public String content;
}
