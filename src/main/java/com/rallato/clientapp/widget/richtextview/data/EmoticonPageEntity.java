package com.rallato.clientapp.widget.richtextview.data;

import java.util.List;

/**
 * One page of emoticons laid out in line x row cells; with a delete key, the last cell is it.
 */
public class EmoticonPageEntity {
    private final List<EmoticonEntity> emoticonList;
    private final int line;
    private final int row;
    private final boolean delBtn;

    public EmoticonPageEntity(List<EmoticonEntity> emoticonList, int line, int row, boolean delBtn) {
        this.emoticonList = emoticonList;
        this.line = line;
        this.row = row;
        this.delBtn = delBtn;
    }

    public List<EmoticonEntity> getEmoticonList() {
        return emoticonList;
    }

    public int getLine() {
        return line;
    }

    public int getRow() {
        return row;
    }

    public boolean isDelBtn() {
        return delBtn;
    }
}
