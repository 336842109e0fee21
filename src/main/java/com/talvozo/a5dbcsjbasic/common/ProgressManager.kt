/*
 * Keeps level progress in step between local preferences and the server. saveProgress records a
 * pass locally and, unless the account name contains a fixed marker, queues message 2 on a handler
 * bound to a dedicated thread's looper. syncProgress compares a remote pass number with the local
 * one and either adopts it or queues message 1. The blocking network helpers report failure as
 * false or -1 instead of throwing, and the handler reaches them through the companion's static
 * functions.
 */
package com.talvozo.a5dbcsjbasic.common

import android.os.HandlerThread
import android.util.Log
import com.alibaba.fastjson.JSON
import com.talvozo.a5dbcsjbasic.common.PrefsUtil.instance as PrefsUtil
import com.talvozo.a5dbcsjbasic.network.NetworkClient
import java.math.BigDecimal
import java.net.ConnectException
import java.net.SocketTimeoutException

class ProgressManager private constructor() {

    private val handlerThreadLazy: Lazy<HandlerThread> = lazy(ProgressThreadProvider.instance)
    private val handlerThread: HandlerThread by handlerThreadLazy

    /**
     * Constructing the handler reads handlerThread.looper, which forces the lazy thread to be
     * created as soon as the singleton is constructed.
     */
    private val handler = ProgressHandler(this, handlerThread.looper)

    fun saveProgress(level: Int, chapter: Int, stage: Int) {
        PrefsUtil.recordPassIfBetter(level, chapter, stage)
        if (!PrefsUtil.userAccount.contains("游客")) {
            syncAndUploadProgress()
        }
    }

    fun syncProgress(remotePass: Long) {
        // Remote wins only when strictly greater. Remote 5 against local 3 stores 5, while remote
        // 3 against local 3 or more schedules an upload.
        if (remotePass > PrefsUtil.passInfo) {
            Log.d("ProgressManager", "syncProgress, remote progress is even greater")
            PrefsUtil.setPassInfo(remotePass)
        } else {
            Log.d("ProgressManager", "syncProgress, local progress is even greater")
            requestUpload()
        }
    }

    // message 2: sync the progress
    private fun syncAndUploadProgress() {
        Log.d("ProgressManager", "syncAndUploadProgress")
        // Removing any pending message of the same kind first keeps at most one queued, so a burst
        // of calls collapses into one request.
        handler.removeMessages(2)
        handler.sendEmptyMessage(2)
    }

    // message 1: upload the progress
    private fun requestUpload() {
        handler.removeMessages(1)
        handler.sendEmptyMessage(1)
    }

    private fun uploadProgress(): Boolean {
        try {
            val response = NetworkClient.instance.postFlushStage()
            if (response != null) {
                val responseString = response.string()
                if (responseString != null) {
                    val jsonBody = JSON.parse(responseString) as Map<String, Any>
                    if (jsonBody.containsKey("code")) {
                        // The code may arrive as a number or as a string, so both forms of 200
                        // count as success. Any other code, a null body or an exception returns
                        // false.
                        if (jsonBody["code"] == 200 || jsonBody["code"] == "200") {
                            return true
                        }
                    }
                }
            }
        } catch (e: Exception) {
            Log.w("ProgressManager", "upload progress error")
        }
        return false
    }

    private fun fetchPassNum(): Long {
        try {
            val response = NetworkClient.instance.fetchGameAppInfo()
            if (response != null) {
                val responseString = response.string()
                if (responseString != null) {
                    val jsonBody = JSON.parse(responseString) as Map<String, Any>
                    if (jsonBody.containsKey("code")) {
                        if (jsonBody["code"] == 200 || jsonBody["code"] == "200") {
                            val result = jsonBody["result"] as Map<String, Any>
                            // passNum is read from the result object as a BigDecimal. Any failure,
                            // network errors included, ends in the -1 below.
                            return (result["passNum"] as BigDecimal).toLong()
                        }
                    }
                }
            }
        } catch (socketTimeout: SocketTimeoutException) {
        } catch (connectException: ConnectException) {
        } catch (interruptedException: InterruptedException) {
        } catch (e: Exception) {
        }
        return -1
    }

    companion object {
        // Java reads the one manager as ProgressManager.instance, like the Java singletons.
        @JvmField
        val instance = ProgressManager()

        // ProgressHandler's steps: what 1 uploads the local progress, what 2 fetches the server's.
        @JvmStatic
        fun isUploadSuccessful(manager: ProgressManager): Boolean = manager.uploadProgress()

        @JvmStatic
        fun getRemotePassNum(manager: ProgressManager): Long = manager.fetchPassNum()
    }
}
