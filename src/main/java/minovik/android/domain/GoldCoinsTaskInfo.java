/*
 * Mutable bean holding one task's picture, title, description, award, number, flag and completion
 * state. Award and flag are Strings that nothing validates.
 */
package minovik.android.domain;

public class GoldCoinsTaskInfo {

    private String taskPic;

    private String taskDescreption;

    private String taskFlag;

    /**
     * Because the field is named taskIsComplete, its getter becomes isTaskIsComplete and the bean
     * property keeps the full name.
     */
    private boolean taskIsComplete;

    /**
     * Defaults to 0 until set, and any int is accepted.
     */
    private int taskNumber;

    private String taskTitle;

    private String taskAward;

    public String getTaskAward() {
        return taskAward;
    }

    public String getTaskDescreption() {
        return taskDescreption;
    }

    public String getTaskFlag() {
        return taskFlag;
    }

    public int getTaskNumber() {
        return taskNumber;
    }

    public String getTaskPic() {
        return taskPic;
    }

    public String getTaskTitle() {
        return taskTitle;
    }

    public boolean isTaskIsComplete() {
        return taskIsComplete;
    }

    public void setTaskAward(String taskAward) {
        this.taskAward = taskAward;
    }

    public void setTaskDescreption(String taskDescreption) {
        this.taskDescreption = taskDescreption;
    }

    public void setTaskFlag(String taskFlag) {
        this.taskFlag = taskFlag;
    }

    public void setTaskIsComplete(boolean taskIsComplete) {
        this.taskIsComplete = taskIsComplete;
    }

    public void setTaskNumber(int taskNumber) {
        this.taskNumber = taskNumber;
    }

    public void setTaskPic(String taskPic) {
        this.taskPic = taskPic;
    }

    public void setTaskTitle(String taskTitle) {
        this.taskTitle = taskTitle;
    }

}
