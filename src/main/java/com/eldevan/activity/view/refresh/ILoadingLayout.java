package com.eldevan.activity.view.refresh;

/**
 * Contract for a pull-to-refresh header or footer that is told the pull progress and refresh
 * state.
 */
public interface ILoadingLayout {

    public enum State {
        /**
         * 初始状态
         */
        NONE,
        /**
         * Returns to the start state after a refresh finishes.
         */
        RESET,
        /**
         * Pulled, but not far enough that releasing would start a refresh.
         */
        PULL_TO_REFRESH,
        /**
         * 释放刷新
         */
        RELEASE_TO_REFRESH,
        /**
         * 正在刷新
         */
        REFRESHING,
        /**
         * 正在加载(推荐使用REFRESHING)
         */
        @Deprecated
        LOADING,
        /**
         * 没有更多了
         */
        NO_MORE_DATA;
    }

    /**
     * 移动进度
     * @param scale 比例
     */
    public void onPull(float scale);

    /**
     * 改变状态
     * @param state 状态
     */
    public void setState(State state);

    /**
     * 获取状态
     */
    public State getState();

    /**
     * 高度
     */
    public int getContentSize();
}
