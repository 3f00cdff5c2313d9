/*
 * Downloads one file described by a DownloadInfo into EncryptConfig.DOWNLOAD_DIR. If a local file
 * already exists, it resumes from that file's length using an HTTP Range request, and reports
 * state to a Handler. run and download perform the transfer on the calling thread. Meanwhile a
 * second thread running progressRunnable sends STATE_PROGRESS about once a second while running
 * stays true. The running flag is shared by the caller, the copy loop and the progress thread, so
 * clearing it through setRunning ends both loops. Final outcomes go through sendStatus as
 * STATE_FINISHED or STATE_STOPPED, with downloadInfo updated before each message.
 */
package cn.mibetia.supersdk.config;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import cn.mibetia.supersdk.bean.DownloadInfo;
import cn.mibetia.supersdk.openinternal.LogUtil;
import cn.mibetia.supersdk.util.EncryptConfig;
import cn.mibetia.supersdk.util.StringUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载任务控制类
 * 
 */
public class DownloadTask implements Runnable {

	/**下载信息类*/
	private DownloadInfo downloadInfo;
	/**已经下载完的大小*/
	private long downloadedSize;
	
	/**传递过来的handler*/
	private Handler handler;
	/**是否在运行*/
	private volatile boolean running;
	private static final String TAG = DownloadTask.class.getSimpleName();
	Context context;
	/**执行下载的线程*/
	private Thread downloadThread;
	
	/**
	 * 传入handler，使本类可以更新指定handler的UI循环<br>
	 * @param downloadInfo  下载信息
	 * @param context 上下文
	 * @param handler 指定handler，用于接收下载状态
	 */
	public DownloadTask(DownloadInfo downloadInfo,Context context,Handler handler,boolean running){
		// The running argument must be true for the transfer to continue. A task built with false
		// writes at most one buffer before the loop breaks, and its progress thread exits without
		// sending anything.
		this.downloadInfo = downloadInfo;
		this.context = context;
		this.handler = handler;
		this.running = running;
	}
	
	public boolean isRunning() {
		return running;
	}
	public void setRunning(boolean running) {
		this.running = running;
	}
	
	/**
	 * sendStatus and progressRunnable read this field each time they send, and each skips sending
	 * while it is null.
	 */
	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	@Override
	public void run() {
		// The whole download runs on the thread that calls run, so handing the task to a worker
		// thread keeps the transfer off the UI thread.
		download();
	}
	
	/**
	 * 同步下载方法，支持断点续传<br>
	 * 下载结果通过handler通知<br>
	 */
	public synchronized  void download(){
		// Because the method is synchronized on the task, two calls on the same task run one after
		// the other. The file name is prepared first, and an empty name ends the attempt with
		// STATE_STOPPED.
		RandomAccessFile raf = null;
		InputStream is=null;
		try{
			//处理文件名
			downloadInfo = DownloadManager2.prepareFileName(downloadInfo);
			if(StringUtils.isEmpty(downloadInfo.getName())){//文件名为空
				sendStatus(DownloadManager2.STATE_STOPPED);
				return ;
			}
			//获取已下载目录是否存在
			boolean success = DownloadManager2.ensureDownloadDir();
			if(!success){
				LogUtil.w(TAG, "\u83b7\u53d6\u4e0b\u8f7d\u76ee\u5f55\u51fa\u9519,\u8bf7\u68c0\u67e5\u662f\u5426\u5b58\u5728SD\u5361,\u6216\u662f\u5426\u6709\u8bfb\u5199\u6743\u9650");
				sendStatus(DownloadManager2.STATE_STOPPED);
				return;
			}
			// The target path is the download directory, the platform separator and the prepared
			// name. A missing file is created; if createNewFile returns false, no status is sent
			// and the method simply returns.
			File file = new File(EncryptConfig.DOWNLOAD_DIR+System.getProperty("file.separator")+downloadInfo.getName());
			//如果文件不存在，创建文件；创建失败则直接结束
			if(file.exists()||file.createNewFile()){
				//当前已下载的文件大小
				downloadedSize = file.length();
				//文件总大小
				long total = downloadInfo.getTotalSize();
				//首先检查文件大小，若出错，则不用再进行
				if(total < 0){//检查文件出错啦
					// A negative total size is treated as an error and stops before any network
					// access.
					sendStatus(DownloadManager2.STATE_STOPPED);
					return;
				}
				//检查文件是否完整
				if(downloadedSize >= total){
					// Comparing the local length with the total decides the outcome without
					// connecting. Equal sizes, such as 5000 of 5000, report STATE_FINISHED. A
					// larger file, such as 5200 of 5000, reports STATE_STOPPED and keeps the
					// oversized length. A total of 0 with a newly created empty file counts as
					// finished.
					if(downloadedSize==total){
						LogUtil.i(TAG, "\u6587\u4ef6\u5df2\u4e0b\u8f7d\u5b8c.");
						//设置下载到最大值
						downloadInfo.setDownloadedSize(downloadedSize);
						downloadInfo.setStatus(DownloadInfo.DownloadStatus.finish);
						sendStatus(DownloadManager2.STATE_FINISHED);
						return ;
					}else{
						if(downloadThread!=null && downloadThread.isAlive()){
	        				downloadThread.interrupt();
	        			}
						LogUtil.i(TAG, "\u4e0b\u8f7d\u51fa\u9519\u4e86,\u6587\u4ef6\u5927\u5c0f\u51fa\u9519");
						downloadInfo.setDownloadedSize(downloadedSize);
						downloadInfo.setStatus(DownloadInfo.DownloadStatus.stop);
						sendStatus(DownloadManager2.STATE_STOPPED);
						return ;
					}
				}else {
					//设置本地大小和总大小，开始下载
					downloadInfo.setDownloadedSize(downloadedSize);
					downloadInfo.setTotalSize(total);
					downloadInfo.setStatus(DownloadInfo.DownloadStatus.start);
					LogUtil.i(TAG, "\u672c\u5730\u6587\u4ef6\u5927\u5c0f"+downloadedSize);
					//表示未下载完成
					URL url = new URL(downloadInfo.getUrl());
					HttpURLConnection conn = (HttpURLConnection)url.openConnection();
					conn.setDoInput(true);
					conn.setConnectTimeout(EncryptConfig.CONNECT_TIMEOUT);
					conn.setReadTimeout(EncryptConfig.READ_TIMEOUT);
					conn.setRequestProperty("Connection", "Keep-Alive");
					// The Range header requests bytes from the local length onward, for example
					// "bytes=3000-" when 3000 bytes are already on disk.
					conn.setRequestProperty("RANGE","bytes="+downloadedSize+"-");
					//连接后获取读取流
					conn.connect();
					is = conn.getInputStream();
					//建立失败
					if(is==null){
						LogUtil.w(TAG, "\u65e0\u6cd5\u4e0e\u670d\u52a1\u5668\u521b\u5efa\u8f93\u5165\u6d41,\u4e0b\u8f7d\u5931\u8d25");
						sendStatus(DownloadManager2.STATE_STOPPED);
						return;
					}else{
						//建立成功，打开文件
						raf  = new RandomAccessFile(file, "rw");
						//服务器没有按断点返回时，回复的是整个文件，从头写
						if(conn.getResponseCode() != HttpURLConnection.HTTP_PARTIAL){
							// Any response code other than 206 Partial Content means the whole
							// file is being sent. Writing therefore restarts at offset 0 over the
							// existing bytes, and the count restarts at 0.
							downloadedSize = 0;
						}
						//设置文件继续的点位
						raf.seek(downloadedSize);
						//建立缓存区
						byte b[] = new byte[DownloadManager2.BYTE_SIZE];
						int numread;
						// The progress thread starts only once bytes are about to flow. It reads
						// the downloadedSize field while this loop updates it.
						downloadThread = new Thread(progressRunnable);
						downloadThread.start();
						while((numread = is.read(b)) != -1){
							raf.write(b, 0, numread);
							downloadedSize += numread;
							//是否在运行状态
							if(!running){
								LogUtil.d(TAG, "\u4e0b\u8f7d\u505c\u6b62=" +downloadInfo.getName());
								break;
							}
						}
						//出循环后分两种结果
						//1.下载完成
						//2.下载停止.
						//做最后的更新，更新画面
						try {
							// Interrupting the progress thread makes it return at its next sleep,
							// so it stops reporting even while running may still be true.
							if(downloadThread!=null && downloadThread.isAlive()){
		        				downloadThread.interrupt();
		        			}
							// Equal sizes report finished and a shortfall reports stopped. A count
							// above total falls into neither branch and sends no final status.
							if(downloadedSize == total){
								downloadInfo.setDownloadedSize(downloadedSize);
								downloadInfo.setStatus(DownloadInfo.DownloadStatus.finish);
								sendStatus(DownloadManager2.STATE_FINISHED);
								LogUtil.i(TAG, "\u4e0b\u8f7d\u5b8c\u6210===");
							}else if(downloadedSize < total){
								LogUtil.i(TAG, "\u4e0b\u8f7d\u505c\u6b62\u4e86");
								downloadInfo.setDownloadedSize(downloadedSize);
								downloadInfo.setStatus(DownloadInfo.DownloadStatus.stop);
								sendStatus(DownloadManager2.STATE_STOPPED);
							}
						} catch (Exception e) {
							e.printStackTrace();
							if(downloadThread!=null && downloadThread.isAlive()){
		        				downloadThread.interrupt();
		        			}
							LogUtil.i(TAG, "\u4e0b\u8f7d\u51fa\u9519\u4e86" + e.getMessage());
							downloadInfo.setDownloadedSize(downloadedSize);
							downloadInfo.setStatus(DownloadInfo.DownloadStatus.stop);
							sendStatus(DownloadManager2.STATE_STOPPED);
						}
					}
				}
			}
		}catch (Exception e) {
			// An exception from connecting, reading or writing lands here. The bytes counted so
			// far are recorded in downloadInfo, and the file keeps them for the next Range
			// request.
			e.printStackTrace();
			if(downloadThread!=null && downloadThread.isAlive()){
				downloadThread.interrupt();
			}
			LogUtil.i(TAG, "\u4e0b\u8f7d\u51fa\u9519\u4e86"+e.getMessage());
			downloadInfo.setDownloadedSize(downloadedSize);
			downloadInfo.setStatus(DownloadInfo.DownloadStatus.stop);
			sendStatus(DownloadManager2.STATE_STOPPED);
		}finally{//最终，关闭两个流
			// Both streams are closed on every exit path, including the early returns inside the
			// try block.
			if(is!=null){//关闭输入流
				try {
					is.close();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			}
			//关闭文件操作流
			if(raf!=null){
				try {
					raf.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * 每隔1s  通知handler，让界面更新进度
	 */
	private Runnable progressRunnable = new Runnable() {
		@Override
		public void run() {
			// Each pass holds the downloadInfo lock for the full one-second sleep and the send,
			// then re-checks running. After running turns false, one more message may still go
			// out. An interrupt during the sleep ends the thread at once.
			while(running){
				synchronized (downloadInfo) {
					try {
						Thread.sleep(1000);
						if(handler!=null){
							downloadInfo.setDownloadedSize(downloadedSize);
							//不停地发消息，在另一个线程刷新界面
							Message msg = handler.obtainMessage(DownloadManager2.STATE_PROGRESS);
							msg.obj = downloadInfo;
							handler.sendMessage(msg);
						}
					} catch (InterruptedException e) {
						LogUtil.d(TAG, "InterruptedException");
						return;
					}
				}
			}
		}
	};
	
	/**
	 * 发送实时消息
	 * @param status
	 */
	private void sendStatus(int status){
		// STATE_FINISHED sets downloadedSize to the total before sending, and STATE_STOPPED
		// records the current downloadedSize. Any other status is sent as an empty message without
		// downloadInfo. With a null handler nothing is sent and downloadInfo is left unchanged.
		if(handler!=null){
			if(DownloadManager2.STATE_FINISHED==status){
				downloadInfo.setDownloadedSize(downloadInfo.getTotalSize());
				downloadInfo.setStatus(DownloadInfo.DownloadStatus.finish);
				Message msg = handler.obtainMessage();
				msg.what = DownloadManager2.STATE_FINISHED;
				msg.obj = downloadInfo;
				handler.sendMessage(msg);
			}else if(DownloadManager2.STATE_STOPPED == status){
				downloadInfo.setDownloadedSize(downloadedSize);
				downloadInfo.setStatus(DownloadInfo.DownloadStatus.stop);
				Message msg = handler.obtainMessage();
				msg.what = DownloadManager2.STATE_STOPPED;
				msg.obj = downloadInfo;
				handler.sendMessage(msg);
			}else{
				handler.sendEmptyMessage(status);
			}
		}
	}
}
