/*
 * One choice in a single-select list: the label and typed value are fixed at construction and
 * select is the only mutable state, so a caller switching choices must clear the previous item's
 * flag itself.
 */
package com.nq.nqclient.model;

/**
 * 单选项：显示的文字、是否选中和选项的值
 */
public class RadioModel<T> {
    private final String content;
    private final T value;
    private boolean select;

    public RadioModel(String content, T value, boolean select) {
        this.content = content;
        this.value = value;
        this.select = select;
    }

    public String getContent() {
        return content;
    }

    public T getValue() {
        return value;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
