package app.task;

import com.lanratra.xinshengjingoa.net.bean.result.data.TaskList;
import com.lanratra.xinshengjingoa.net.bean.result.data.TaskList2;

/**
 * Exactly one of hits or hits2 is set, depending on which callback built the item.
 */
public final class TaskItem {

    public TaskList.Hits hits;
    public TaskList2.Hits hits2;
    public String taskId;
    public boolean unread = true;
}
