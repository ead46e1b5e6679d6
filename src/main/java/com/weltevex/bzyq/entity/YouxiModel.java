/*
 * LitePal-persisted record whose nine public string fields LitePal stores and reads as columns.
 */
package com.weltevex.bzyq.entity;

import org.litepal.crud.LitePalSupport;

public class YouxiModel extends LitePalSupport {
    public String biaoqian;
    public String huamian;
    public String image;
    public String renqi;
    public String score;
    public String sysId;
    public String title;
    public String type;
    public String yunyingshang;
}
