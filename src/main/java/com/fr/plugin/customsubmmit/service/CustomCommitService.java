/*
 * Serves the "customcommit" op by passing each request to one of the four plugin actions, picked
 * by command name. Requests that share a session id run one at a time. Each request takes a
 * counted lock object from sessionMap, dispatches while holding it, and then gives its count back.
 * The map entry is removed once no request for that session is running or waiting, so finished
 * sessions do not stay in the map.
 */
package com.fr.plugin.customsubmmit.service;

import com.fr.stable.fun.Service;
import com.fr.web.core.ActionCMD;
import com.fr.web.core.WebActionsDispatcher;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class CustomCommitService implements Service {

    /**
     * Maps a session id to its CountLock. It is read and changed only while synchronized on the
     * map itself.
     */
    private Map sessionMap = new HashMap();

    /**
     * The count is the number of requests now holding or waiting for this lock. It changes only
     * under the sessionMap monitor, so the plain int needs no synchronization of its own.
     */
    static class CountLock {

        private int count;

        /**
         * 增加一个数
         */
        public void increase() {
            count++;
        }

        /**
         * 减少一个数
         */
        public void reduce() {
            count--;
        }

        /**
         * 获取当前值
         * @return
         */
        public int getCount() {
            return count;
        }
    }

    /**
     * One set of action instances is shared by all requests. The dispatcher picks one of them by
     * its getCMD name.
     */
    private static ActionCMD[] actions = new ActionCMD[]{
            new Commit2ServerAction(),
            new CommitByWClassAction(),
            new HyperlinkDownloadAction(),
            new CheckFileAction()
    };

    @Override
    public String actionOP() {
        return "customcommit";
    }


    @Override
    public void process(HttpServletRequest req, HttpServletResponse res, String op, String sessionID) throws Exception {
        CountLock countLock = getCountLock(sessionID);
        // The release is in finally so the count drops even when an action throws; otherwise the
        // entry would never leave the map.
        try {
            // Two requests with the same session id run one after the other, while requests from
            // different sessions run in parallel.
            synchronized (countLock) {
                WebActionsDispatcher.dealForActionCMD(req, res, sessionID, actions);
            }
        } finally {
            releaseLock(sessionID, countLock);
        }
    }

    private void releaseLock(String sessionID, CountLock countLock) {
        synchronized (sessionMap) {
            countLock.reduce();
            // Example: two requests for session S raise the count to 2. The first release leaves 1
            // and keeps the entry; the second leaves 0 and removes it, so a later request for S
            // makes a new lock.
            if (countLock.getCount() == 0) {
                sessionMap.remove(sessionID);
            }
        }
    }

    /**
     * 根据sessionId匹配锁，如果没有就会新建一个锁对象
     * @param sessionID session对应的id
     * @return 锁
     */
    private CountLock getCountLock(String sessionID) {
        synchronized (sessionMap) {
            CountLock countLock = (CountLock) sessionMap.get(sessionID);
            if (countLock == null) {
                countLock = new CountLock();
                sessionMap.put(sessionID, countLock);
            }
            // The count goes up inside the map lock, before the caller waits on the CountLock. A
            // release running at the same time therefore cannot remove an entry that a waiting
            // request is about to use.
            countLock.increase();
            return countLock;
        }
    }
}
