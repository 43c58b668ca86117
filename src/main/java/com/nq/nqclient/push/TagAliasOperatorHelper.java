/*
 * Maps a TagAliasBean's action code to the matching JPush tag call through one eagerly built
 * singleton.
 */
package com.nq.nqclient.push;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

/**
 * 标签操作
 */
public class TagAliasOperatorHelper {
    public static final int ACTION_ADD = 1;
    public static final int ACTION_SET = 2;
    public static final int ACTION_DELETE = 3;
    public static final int ACTION_CLEAN = 4;
    public static int sequence = 1;
    private static final TagAliasOperatorHelper instance = new TagAliasOperatorHelper();

    public static TagAliasOperatorHelper getInstance() {
        return instance;
    }

    public void handleAction(Context context, int sequence, TagAliasBean bean) {
        // Advances the static counter on every call, whatever the action; inside this method the
        // name sequence refers to the parameter, which shadows the field, so the JPush calls below
        // get the caller's value.
        TagAliasOperatorHelper.sequence++;
        switch (bean.action) {
            case ACTION_ADD:
                JPushInterface.addTags(context, sequence, bean.tags);
                break;
            case ACTION_SET:
                JPushInterface.setTags(context, sequence, bean.tags);
                break;
            case ACTION_DELETE:
                JPushInterface.deleteTags(context, sequence, bean.tags);
                break;
            // Clears all tags, so bean.tags is not read for this action.
            case ACTION_CLEAN:
                JPushInterface.cleanTags(context, sequence);
                break;
            // Any other action code does nothing, though the counter was still advanced.
            default:
                break;
        }
    }
}
