/*
 * A Parcelable value holding a widget's name, its image and desktop image ints, an isCheck flag, a
 * style string and an id. writeToParcel and the Parcel constructor carry all six fields in the
 * same order, so a bean can travel in a Parcel.
 */
package com.zaldevio.widget;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 小部件实体类
 */
public class WidgetBean implements Parcelable {
	private String name;
	private int image;
	private int desktopImage;
	private int isCheck;// 是否选中
	private String style;
	private int id;

	/**
	 * Fields not passed in keep Java defaults: isCheck, desktopImage and id are 0, and style is
	 * null.
	 */
	public WidgetBean(String name, int image) {
		super();
		this.name = name;
		this.image = image;
	}

	public WidgetBean(String name, int image, int isCheck) {
		super();
		this.name = name;
		this.image = image;
		this.isCheck = isCheck;
	}

	/**
	 * Reads must follow writeToParcel's order: name, image, isCheck, style, desktopImage, id.
	 */
	public WidgetBean(Parcel source) {
		name = source.readString();
		image = source.readInt();
		isCheck = source.readInt();
		style = source.readString();
		desktopImage = source.readInt();
		id = source.readInt();
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getImage() {
		return image;
	}

	public int getIsCheck() {
		return isCheck;
	}

	public void setIsCheck(int isCheck) {
		this.isCheck = isCheck;
	}

	public WidgetBean() {
		super();
	}

	public void setImage(int image) {
		this.image = image;
	}

	public String getStyle() {
		return style;
	}

	public void setStyle(String style) {
		this.style = style;
	}

	public int getDesktorImage() {
		return desktopImage;
	}

	public void setDesktorImage(int desktorImage) {
		this.desktopImage = desktorImage;
	}

	@Override
	public String toString() {
		return "WidgetBean [name=" + name + ", image=" + image
				+ ", desktorImage=" + desktopImage + ", isCheck=" + isCheck
				+ ", style=" + style + ", id=" + id + "]";
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * A field written here must be read back at the same point in the Parcel constructor, or every
	 * later field is read out of place.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(name);
		dest.writeInt(image);
		dest.writeInt(isCheck);
		dest.writeString(style);
		dest.writeInt(desktopImage);
		dest.writeInt(id);
	}

	/**
	 * Android finds the public static CREATOR field by name to rebuild instances from a Parcel, so
	 * this field must keep its name and modifiers.
	 */
	public static final Parcelable.Creator<WidgetBean> CREATOR = new WidgetBeanCreator();

}
