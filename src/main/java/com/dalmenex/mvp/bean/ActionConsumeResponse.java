package com.dalmenex.mvp.bean;

import java.io.Serializable;

/**
 * An action's bean cost as the config lists it, with the action's name.
 */
public class ActionConsumeResponse extends ActionConsume implements Serializable {
    private String actionName;

    public String getActionName() {
        return actionName;
    }
}
