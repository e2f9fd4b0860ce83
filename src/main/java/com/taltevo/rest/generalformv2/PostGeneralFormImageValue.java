/*
 * Submitted value of an image field, holding the file items as a list.
 */
package com.taltevo.rest.generalformv2;

import com.taltevo.discover.ItemType;
import com.taltevo.util.StringHelper;

import java.util.List;

public class PostGeneralFormImageValue {
    //    图片文件
    @ItemType(PostGeneralFormImageValueItem.class)
    private List<PostGeneralFormImageValueItem> files;

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }

    public List<PostGeneralFormImageValueItem> getFiles() {
        return files;
    }

    public void setFiles(List<PostGeneralFormImageValueItem> files) {
        this.files = files;
    }
}
