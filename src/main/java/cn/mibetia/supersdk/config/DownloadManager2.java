/*
 * Runs downloads one at a time on a single-worker pool and tracks each DownloadTask by its
 * DownloadInfo in a static map. startTask queues a new task. pauseTask and removeTask take a task
 * out of the map, clear its running flag and drop it from the queue. stopTask does this for all
 * tasks and shuts the pool down, and the next startTask builds a new pool. Static helpers derive
 * the file name from the remote size and create the download directory.
 */
package cn.mibetia.supersdk.config;

import android.content.Context;
import android.os.Handler;

import cn.mibetia.supersdk.bean.DownloadInfo;
import cn.mibetia.supersdk.http.HttpRequest2;
import cn.mibetia.supersdk.util.AppUtils;
import cn.mibetia.supersdk.util.EncryptConfig;
import cn.mibetia.supersdk.util.StringUtils;
import cn.mibetia.supersdk.openinternal.LogUtil;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class DownloadManager2 {
  private static final String TAG = DownloadManager2.class.getSimpleName();
  private Handler handler;
  private static DownloadManager2 sInstance;
  private static Map<DownloadInfo, DownloadTask> taskMap;


  /*Prepare handler for download manager*/
  public synchronized void updateHandler(Handler handler) {
    // Reaches tasks already tracked; tasks started later get the current handler through
    // startTask.
    this.handler = handler;
    if (!taskMap.isEmpty()) {
      Iterator iter = taskMap.entrySet().iterator();
      while (iter.hasNext()) {
        Map.Entry entry = (Map.Entry) iter.next();
        DownloadTask curTask = (DownloadTask) entry.getValue();
        curTask.setHandler(handler);
      }
    }
  }

  /*线程池*/
  protected ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 1, 1,
    TimeUnit.SECONDS, new ArrayBlockingQueue<Runnable>(5));

  private DownloadManager2() {
    // With one worker and a five-slot queue, a task submitted while one runs and five wait is
    // discarded by this policy without an exception.
    executor.setRejectedExecutionHandler(new ThreadPoolExecutor.DiscardPolicy());
    taskMap = new HashMap<DownloadInfo, DownloadTask>();
  }

  public static synchronized DownloadManager2 getInstance() {
    if (sInstance == null) {
      sInstance = new DownloadManager2();
    }
    return sInstance;
  }

  /*Download data util*/
  public static final int BYTE_SIZE = 8192;
  public static final String APK_SUFFIX = ".apk";
  public static final int STATE_PROGRESS = 49;
  public static final int STATE_FINISHED = 50;
  public static final int STATE_STOPPED = 54;
  public static final int STATE_CODE_4 = 55;

  public synchronized void startTask(DownloadInfo downLoad,Context context) {
    LogUtil.i(TAG, "开启新任务");

    // stopTask leaves the pool shut down, and a shut-down pool would silently discard every task,
    // so a fresh one with the same settings replaces it.
    if (executor.isShutdown()) {
      LogUtil.i(TAG, "上一次终止任务，重新开启线程池");
      executor = new ThreadPoolExecutor(1, 1, 1, TimeUnit.SECONDS,
        new ArrayBlockingQueue<Runnable>(5));
      executor.setRejectedExecutionHandler(new ThreadPoolExecutor.DiscardPolicy());
    }

    DownloadTask newTask = new DownloadTask(downLoad, context,handler, true);
    // A key equal to one already mapped replaces that entry; the earlier task is not stopped here.
    taskMap.put(downLoad, newTask);
    executor.execute(newTask);
  }

  public synchronized void removeTask(DownloadInfo downLoad) {
    if (!taskMap.isEmpty()) {
      DownloadTask taskRun = taskMap.remove(downLoad);
      if (taskRun != null) {
        LogUtil.e(TAG, "任务已移除:appName" + downLoad.getName() + "任务数："
          + taskMap.size());
        taskRun.setRunning(false);
        taskMap.remove(taskRun);
        // ThreadPoolExecutor.remove only takes a task still waiting in the queue; a task already
        // running is affected only by setRunning(false).
        executor.remove(taskRun);
      }
    }
  }

  public synchronized void pauseTask(DownloadInfo downLoad) {
    if (downLoad == null) {
      LogUtil.i(TAG, "pauseTask 任务为空");
    } else {
      DownloadTask taskRun = taskMap.remove(downLoad);
      if (taskRun != null) {
        LogUtil.i(TAG, "pauseTask 进入");
        taskRun.setRunning(false);
        executor.remove(taskRun);
      }
    }
  }

  public synchronized List<Runnable> stopTask(DownloadInfo downLoad) {
    pauseTask(downLoad);
    Collection<DownloadTask> tasks = taskMap.values();
    Iterator<DownloadTask> it = tasks.iterator();
    while (it.hasNext()) {
      DownloadTask task = it.next();
      LogUtil.i(TAG, "stopTask 遍历" + task.isRunning());
      task.setRunning(false);
    }

    // shutdown still lets queued tasks start. awaitTermination gives them one second, and the
    // shutdownNow at the end returns whichever never started.
    executor.shutdown();
    try {
      executor.awaitTermination(1, TimeUnit.SECONDS);
    } catch (InterruptedException e) {
      executor.shutdownNow();
      e.printStackTrace();
    }
    if (taskMap != null) {
      taskMap.clear();
    }
    return executor.shutdownNow();
  }

  /**
   * 准备下载任务
   *
   * @param
   * @return
   */
  public static DownloadInfo prepareFileName(DownloadInfo downLoad) {
    String url = downLoad.getUrl();
    // With an empty url the object comes back unchanged.
    if (StringUtils.isEmpty(url)) {
      LogUtil.w(TAG, "下载地址为空");
    } else {
      // Example: for a URL ending in /game.apk with a remote size of 1048576, the name becomes
      // game1048576.apk; a name without .apk just gets the size and .apk appended.
      String fileName = url.substring(url.lastIndexOf("/") + 1);
      if (fileName.endsWith(APK_SUFFIX)) {
        fileName = fileName.substring(0, fileName.length()
          - APK_SUFFIX.length());
        LogUtil.i(TAG, "截取名字=" + fileName);
      }
      // The size lookup runs on the calling thread; a malformed URL gives -2, which ends up in
      // both the name and the total size.
      long netSize = getRemoteFileSize(url);
      fileName = fileName + netSize;
      fileName = fileName + APK_SUFFIX;
      LogUtil.i(TAG, "最终文件名=" + fileName);
      downLoad.setTotalSize(netSize);
      downLoad.setName(fileName);

    }
    return downLoad;
  }


  /**
   * 确认下载目录，如果不存在则创建 这里可以处理成自己需要的目录
   *
   */
  public static boolean ensureDownloadDir() {
    // Returns true only when external storage is mounted and the directory already exists or
    // mkdirs creates it.
    boolean result = false;
    if (AppUtils.isSdCardMounted()) {
      File downloadFile = new File(EncryptConfig.DOWNLOAD_DIR);
      if (!downloadFile.exists()) {
        result = downloadFile.mkdirs();
      } else {
        result = true;
      }
    }
    return result;
  }

  public static long getRemoteFileSize(String remoteUrl) {
    try {
      URL url = new URL(remoteUrl);
      return HttpRequest2.getFileSize(url);
    } catch (MalformedURLException e) {
      e.printStackTrace();
    }
    return -2;
  }


}
