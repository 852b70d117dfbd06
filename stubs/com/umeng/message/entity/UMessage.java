// Stand-in for the Umeng push message entity: the fields the app's push handlers read.
package com.umeng.message.entity;

public class UMessage {
    public int builder_id;
    public String title;
    public String text;
    public String ticker;
    public String custom;
    public String msg_id;
}
