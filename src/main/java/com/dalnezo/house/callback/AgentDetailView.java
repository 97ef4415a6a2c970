/*
 * Reports agent loading, visit adding and following back to a screen, each outcome through its own
 * method taking one String.
 */
package com.dalnezo.house.callback;

public interface AgentDetailView {
    public void onAgentLoaded(String message);

    public void onAgentFailed(String message);

    public void onVisitAdded(String message);

    public void onVisitFailed(String message);

    public void onFollowSuccess(String message);

    public void onFollowFailed(String message);
}
