/*
 * Plain holder for one menu entry, generic in the attached object type T. For drawable and text,
 * -1 marks "none", and readers such as FunctionAdapter check for it.
 */
package com.cytalin.unificationmanagement.library.customview;

/**
 * One entry of an option menu: icon (-1 = none), title, the type the host dispatches on, an
 * optional string-resource text (-1 = none), image url and attached object.
 */
public class FunctionItem<T> {

    private int drawable = -1;
    private String title;
    private int type;
    /**
     * This stays -1 unless setText is called. When set, it is used as a string resource id in
     * place of title.
     */
    private int text = -1;
    private String imgUrl;
    private T object;

    public FunctionItem(int drawable, String title, int type) {
        this.drawable = drawable;
        this.title = title;
        this.type = type;
    }

    /**
     * Same as the three-argument form plus an attached object. The other constructor leaves object
     * null.
     */
    public FunctionItem(int drawable, String title, int type, T object) {
        this(drawable, title, type);
        this.object = object;
    }

    public int getDrawable() {
        return drawable;
    }

    public void setDrawable(int drawable) {
        this.drawable = drawable;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getText() {
        return text;
    }

    public void setText(int text) {
        this.text = text;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public T getObject() {
        return object;
    }

    public void setObject(T object) {
        this.object = object;
    }
}
