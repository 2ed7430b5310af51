/*
 * Removes messages of chosen types from a page of messages and lowers the page's total count to
 * match. A strategy is built once from a non-empty array of MsgType values and can be serialized.
 */
package com.nd.up91.common;

import com.up91.android.domain.Msg;
import com.up91.common.android.view.adapter.Page;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MsgFilterStrategy implements Serializable
{
    
    private static final long serialVersionUID = 1L;
    
    /**
     * 过滤消息类型
     * 
     * 1:系统消息，2:课程消息，3:科目消息，4:学科消息
     */
    public static enum MsgType
    {
        /**
         * The int given to each constant is compared with Msg.getMsgType() in doFilter.
         */
        SYSTEM_MSG(1), COURSE_MSG(2), SUBJECT_MSG(3), DISCIPLINE_MSG(4);
        private int type;
        
        private MsgType(int type)
        {
            this.type = type;
        }
    }
    
    /**
     * 需要过滤掉的消息类型
     */
    private List<Integer> mFiltedMsgTypes;
    
    public MsgFilterStrategy(MsgType[] filtedMsgTypes)
    {
        // An empty array is rejected here, and a null array throws NullPointerException on length.
        // Duplicate types are kept and match the same messages.
        if (filtedMsgTypes.length <= 0) throw new IllegalArgumentException("filterMsgType size must bigger than 0");
        mFiltedMsgTypes = new ArrayList<Integer>();
        for (int i = 0; i < filtedMsgTypes.length; i++)
        {
            mFiltedMsgTypes.add(filtedMsgTypes[i].type);
        }
    }
    
    public Page<Msg> doFilter(Page<Msg> page)
    {
        // A page with a zero total or null items is returned unchanged, as the same object.
        if (page.getTotalCount() > 0 && page.getItems() != null)
        {
            List<Msg> unFilteredMsgs = page.getItems();
            List<Msg> filteredMsgs = new ArrayList<Msg>();
            for (Msg msg : unFilteredMsgs)
            {
                boolean isTarget = false;
                for (int i = 0; i < mFiltedMsgTypes.size(); i++)
                {
                    // A message is dropped if its type equals any stored type; the loop does not
                    // stop at the first match.
                    if (msg.getMsgType() == mFiltedMsgTypes.get(i).intValue()) isTarget = true;
                }
                if (!isTarget) filteredMsgs.add(msg);
            }
            // The new total is the original total less the number removed from this page. For
            // example, a total of 50 with 3 removed gives a total of 47.
            page = new Page<Msg>(page.getTotalCount() - (unFilteredMsgs.size() - filteredMsgs.size()), filteredMsgs);
        }
        return page;
    }
    
}
