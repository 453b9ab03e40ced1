package app.task;

import com.lanratra.xinshengjingoa.net.bean.result.data.TaskList;
import com.lanratra.xinshengjingoa.net.bean.result.data.TaskList2;

/**
 * Exactly one of taskHits or progressHits is set, depending on which callback built the item.
 */
public final class TaskItem {

    public TaskList.Hits taskHits;
    public TaskList2.Hits progressHits;
    public String taskId;
    // False only while the copied-to-me task is unread.
    public boolean read = true;
}
