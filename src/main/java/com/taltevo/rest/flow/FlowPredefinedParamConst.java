/*
 * Holds two predefined flow variable names as static strings shared by every caller.
 */
package com.taltevo.rest.flow;

public final class FlowPredefinedParamConst {    // 预定义变量
    public static String FLOW_NODE_FORM_ROUTER = "flow_node_form_router";
    public static String FORM_ROUTER_WITH_NEXT_STEP = "form_router_with_next_step";
}
