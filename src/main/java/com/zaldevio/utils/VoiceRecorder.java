/*
 * Records microphone audio as raw 16-bit stereo PCM at 8000 Hz and turns it into a WAV file for
 * the RecordCallback. record starts an AudioRecord, hands the RecordRunnable to an executor, and
 * arms an 8-second RecordTimeoutTask. The runnable writes PCM until stopRecord clears the
 * recording flag, then adds a 44-byte header and reports the result. A separate MediaRecorder
 * session (startRecorder, stopRecording) writes temp.wav and feeds getMaxAmplitude. stopRecord
 * also calls delete, which ends that session, so stopping one capture stops both.
 */
package com.zaldevio.utils;

import android.app.Service;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

public class VoiceRecorder {

    private int audioSource = MediaRecorder.AudioSource.MIC;
    private static int sampleRate = 8000;
    private static int channelConfig = AudioFormat.CHANNEL_IN_STEREO;
    private static int audioFormat = AudioFormat.ENCODING_PCM_16BIT;
    private int bufferSize = 0;

    // 临时文件
    private String commandPath = null;
    /**
     * Both paths are reassigned on every record call, so each session overwrites the previous
     * files.
     */
    private String convertedPath = null;

    private AudioRecord audioRecord;
    private RecordCallback listener;
    /**
     * Volatile because the flag is cleared from the caller's or the timer thread while the worker
     * thread polls it.
     */
    private volatile boolean recording;
    /**
     * Package-visible so RecordTimeoutTask can clear it after firing.
     */
    TimerTask timerTask;

    private MediaRecorder mediaRecorder;


    private VoiceRecorder() {
    }

    private static VoiceRecorder instance;

    public static VoiceRecorder getInstance() {
        if (instance == null) {
            synchronized (VoiceRecorder.class) {
                if (instance == null) {
                    instance = new VoiceRecorder();
                }
            }
        }
        return instance;
    }

    public void setRecoredListener(RecordCallback listener) {
        this.listener = listener;
    }

    public void record(Service mService) {

        commandPath = Environment.getExternalStorageDirectory().getAbsolutePath()
                + File.separator + "command.wav";
        convertedPath = Environment.getExternalStorageDirectory().getAbsolutePath()
                + File.separator + "new.wav";

        // The same size is used for the read buffer and, later, for the copy buffer in
        // convertPcmToWav.
        bufferSize = AudioRecord.getMinBufferSize(sampleRate, channelConfig, audioFormat);

        // 初始化录音
        audioRecord = new AudioRecord(audioSource, sampleRate, channelConfig, audioFormat,
                bufferSize);
        // Capture starts before the flag is set and before the worker is queued, so the worker's
        // first read already has a live recorder.
        audioRecord.startRecording();
        recording = true;

        // Reading runs off the calling thread; this method returns at once.
        AppStateAccessor.getInstance().getExecutorServe(mService).execute( new RecordRunnable());
        //开启定时器
        timerTask = new RecordTimeoutTask(this);
        // A new Timer is created per session; after 8000 ms the task stops capture unless
        // stopRecord cancelled it first.
        new Timer().schedule(timerTask, 8000);

    }

    class RecordRunnable implements Runnable {

        @Override
        public void run() {
            // Both callbacks run on the worker thread, not the thread that called record.
            if (listener != null) {
                listener.recoredStart();
            }
            // Blocks until stopRecord or the timeout ends capture.
            writeRawPcm();

            convertPcmToWav(commandPath, convertedPath);
            File converted = new File(convertedPath);
            // A failed conversion deletes the target file, so the finish callback fires only when
            // a WAV was actually written.
            if (listener != null && converted.exists()) {
                listener.recoredFinish(converted);
            }
        }
    }

    /**
     * Clearing the flag first lets the worker leave its loop after its current read. The lock
     * makes release wait until a read in progress finishes, and the worker's null check then stops
     * further reads.
     */
    public void stopRecord() {
        recording = false;
        synchronized (this) {
            if (audioRecord != null) {
                audioRecord.stop();
                audioRecord.release();
                audioRecord = null;
                // Also stops the MediaRecorder session and deletes temp.wav.
                delete() ;
            }
        }
        // Cancels a pending timeout; when this runs from the timeout itself, cancelling a task
        // that is already running has no effect on it.
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
    }

    /**
     * Writes headerless PCM into commandPath, replacing any earlier file. If the stream cannot be
     * opened, the method returns without capturing anything.
     */
    private void writeRawPcm() {
        byte[] buffer = new byte[bufferSize];

        FileOutputStream fos = null;
        try {
            File file = new File(commandPath);
            if (file.exists()) {
                file.delete();
            }
            fos = new FileOutputStream(file);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (fos == null) {
            return;
        }

        while (recording) {
            int read;
            synchronized (this) {
                // Null means stopRecord has already released the recorder, so reading must stop.
                if (audioRecord == null) {
                    break;
                }
                read = audioRecord.read(buffer, 0, buffer.length);
            }
            // Only positive counts are written; zero or a negative error code from read is
            // skipped.
            if (read > 0) {
                try {
                    fos.write(buffer, 0, read);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        try {
            fos.close();// 关闭写入流
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void convertPcmToWav(String rawPath, String targetPath) {
        FileInputStream fis = null;
        FileOutputStream fos = null;
        long totalAudioLen = 0;
        long totalDataLen;
        long longSampleRate = sampleRate;
        int channels = 2;
        // 16 bits × 8000 Hz × 2 channels / 8 = 32000 bytes per second. The channel count is fixed
        // at 2 to match CHANNEL_IN_STEREO.
        long byteRate = 16 * sampleRate * channels / 8;
        byte[] buffer = new byte[bufferSize];
        try {
            fis = new FileInputStream(rawPath);
            fos = new FileOutputStream(targetPath);

            totalAudioLen = fis.getChannel().size();
            // The RIFF size counts everything after its first 8 bytes: the 36 remaining header
            // bytes plus the data. For one second of audio, 32000 + 36 = 32036.
            totalDataLen = totalAudioLen + 36;

            writeWavHeader(fos, totalAudioLen, totalDataLen, longSampleRate, channels, byteRate);

            int size = 0;
            while ((size = fis.read(buffer)) != -1) {
                fos.write(buffer, 0, size);
            }

            fis.close();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            // Removing a partial target keeps RecordRunnable from reporting a broken file.
            new File(targetPath).delete();
        } catch (IOException e) {
            e.printStackTrace();
            new File(targetPath).delete();
        } finally {
            try {
                if (fis != null) fis.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                if (fos != null) fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    // 任何一种文件在头部添加相应的头文件才能够确定的表示这种文件的格式。
    // wave是RIFF文件结构，每一部分为一个chunk，其中有RIFF WAVE chunk， FMT
    // Chunk，Fact chunk,Data chunk,其中Fact chunk是可以选择的
    private void writeWavHeader(FileOutputStream fos, long totalAudioLen, long totalDataLen,
            long longSampleRate, int channels, long byteRate) throws IOException {

        // Canonical 44-byte header; every multi-byte field is little-endian, low byte first.
        byte[] header = new byte[44];
        header[0] = 'R'; // RIFF
        header[1] = 'I';
        header[2] = 'F';
        header[3] = 'F';
        // For example, 32036 is 0x7D24, so bytes 4–7 become 0x24, 0x7D, 0, 0.
        header[4] = (byte)(totalDataLen & 0xff);// 数据大小
        header[5] = (byte)((totalDataLen >> 8) & 0xff);
        header[6] = (byte)((totalDataLen >> 16) & 0xff);
        header[7] = (byte)((totalDataLen >> 24) & 0xff);
        header[8] = 'W';// WAVE
        header[9] = 'A';
        header[10] = 'V';
        header[11] = 'E';
        // 'fmt '块
        header[12] = 'f'; // 'fmt '
        header[13] = 'm';
        header[14] = 't';
        header[15] = ' ';// 过渡字节
        // 数据大小
        header[16] = 16; // 4 bytes: size of 'fmt ' chunk
        header[17] = 0;
        header[18] = 0;
        header[19] = 0;
        // 编码方式 1为PCM编码格式
        header[20] = 1; // format = 1
        header[21] = 0;
        // 通道数
        header[22] = (byte)channels;
        header[23] = 0;
        // 采样率，每个通道的播放速度
        header[24] = (byte)(longSampleRate & 0xff);
        header[25] = (byte)((longSampleRate >> 8) & 0xff);
        header[26] = (byte)((longSampleRate >> 16) & 0xff);
        header[27] = (byte)((longSampleRate >> 24) & 0xff);
        // 音频数据传送速率,采样率*通道数*采样深度/8
        header[28] = (byte)(byteRate & 0xff);
        header[29] = (byte)((byteRate >> 8) & 0xff);
        header[30] = (byte)((byteRate >> 16) & 0xff);
        header[31] = (byte)((byteRate >> 24) & 0xff);
        // 确定系统一次要处理多少个这样字节的数据，确定缓冲区，通道数*采样位数/8
        header[32] = (byte)(2 * 16 / 8);
        header[33] = 0;
        // 每个样本的数据位数
        header[34] = 16;
        header[35] = 0;
        // Data chunk
        header[36] = 'd'; // data
        header[37] = 'a';
        header[38] = 't';
        header[39] = 'a';
        // Only the low 32 bits of each length fit in the header.
        header[40] = (byte)(totalAudioLen & 0xff);
        header[41] = (byte)((totalAudioLen >> 8) & 0xff);
        header[42] = (byte)((totalAudioLen >> 16) & 0xff);
        header[43] = (byte)((totalAudioLen >> 24) & 0xff);

        fos.write(header, 0, 44);
    }


    /**
     * Both methods are called from the worker thread in RecordRunnable.
     */
    public interface RecordCallback {

        void recoredStart();
        void recoredFinish(File recordFile);
    }

    /**
     * MediaRecorder reports the peak absolute amplitude since the previous call. With no session
     * this returns 5.0f; if the recorder throws IllegalArgumentException, it returns 0.
     */
    public float getMaxAmplitude(){
        // 最大振幅：32767
        if (mediaRecorder!=null){
            try {
                return mediaRecorder.getMaxAmplitude();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }else{
            return 5.0f;
        }
        return 0;
    }
    /**
     * Set only after start succeeds, so stopRecording calls stop only on a recorder that actually
     * started.
     */
    public boolean recorderStarted = false;

     /**
      * The setter order (source, then format, then encoder, then output file) is the order
      * MediaRecorder's state machine requires before prepare. The output is AMR-NB in a 3GPP
      * container, whatever the file extension.
      */
     public   boolean startRecorder(){
        try {
            mediaRecorder = new MediaRecorder();
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            mediaRecorder.setOutputFile(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "temp" + ".wav");
            mediaRecorder.prepare();
            mediaRecorder.start();
            return recorderStarted = true;
        } catch (IOException  e) {
            // An IOException here comes from prepare, so the recorder is reset and released before
            // being dropped.
            mediaRecorder.reset();
            mediaRecorder.release();
            mediaRecorder = null;
            recorderStarted = false;


            e.printStackTrace();
            AppLogger.i("数值++开始录音录音的错误11+"+e);
        }catch (IllegalStateException e){
            // delete calls stopRecording, which releases the recorder without calling stop because
            // recorderStarted is still false.
            delete();
            e.printStackTrace() ;
            recorderStarted = false;
            AppLogger.i("数值++开始录音录音的错误22+"+e);
        }

        return false;
    }
    public void stopRecording(){
        if (mediaRecorder != null){
            if (recorderStarted){
                try {
                    // stop throws a RuntimeException when no data was captured; it is caught so
                    // that release below still runs.
                    mediaRecorder.stop();
                } catch (Exception r){
                    r.printStackTrace() ;
                }
            }
            mediaRecorder.release();
            mediaRecorder = null;
            recorderStarted = false;
        }
    }
    public void delete(){
        // Stopping first closes the output file before it is deleted.
        stopRecording();
        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "temp.wav");
        if (file.exists())
            file.delete();
    }

    /**
     * Returns null whenever no MediaRecorder session is active.
     */
    public MediaRecorder getMediaRecorder(){
       return mediaRecorder;
    }

}
