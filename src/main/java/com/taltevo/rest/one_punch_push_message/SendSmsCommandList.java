/*
 * Carries several SendSmsCommand entries as one list in a single payload; the setter keeps the
 * caller's list reference as is, and the field stays null until set.
 */
package com.taltevo.rest.one_punch_push_message;

import com.taltevo.util.StringHelper;

import java.util.List;

public class SendSmsCommandList {
    private List<SendSmsCommand> commandList;

    public List<SendSmsCommand> getCommandList() {
        return commandList;
    }

    public void setCommandList(List<SendSmsCommand> commandList) {
        this.commandList = commandList;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
