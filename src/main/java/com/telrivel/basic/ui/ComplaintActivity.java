/*
 * Lets the user record one audio clip into a cache file named after the record_id extra, play it
 * back, and upload it with a public flag through ApiClient's uploadComplaint call. The fields
 * recorder and player double as state: non-null means recording or playback is in progress. The
 * record button, togglePlay, publish and the release helpers branch on them. Recording first stops
 * any voice prompt and playback. Publishing first stops an active recording, so the file is
 * complete before upload.
 */
package com.telrivel.basic.ui;

import android.Manifest;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.telrivel.basic.R;
import com.telrivel.basic.data.ApiClient;
import com.telrivel.basic.data.ComplaintOut;
import com.telrivel.basic.databinding.ActivityComplaintBinding;
import com.telrivel.basic.util.Prefs;
import com.telrivel.basic.util.SpeakerIconController;
import com.telrivel.basic.util.VoicePromptManager;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** 语音投诉页面：录音、回放、选择公开/私密并上传。 */
public class ComplaintActivity extends AppCompatActivity {
    private ActivityComplaintBinding binding;
    private Prefs prefs;
    private int recordId;
    private File audioFile;
    private MediaRecorder recorder;
    private MediaPlayer player;
    private SpeakerIconController speakerIcon;

    /**
     * Registered as a field initializer so it exists before the activity starts, as the result API
     * requires. A grant starts recording right away; a denial only shows a toast.
     */
    private final ActivityResultLauncher<String> audioPerm =
            registerForActivityResult(new ActivityResultContracts.RequestPermission(), granted -> {
                if (granted) {
                    startRecording();
                } else {
                    Toast.makeText(this, "需要录音权限才能录音", Toast.LENGTH_SHORT).show();
                }
            });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityComplaintBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        prefs = new Prefs(this);
        // A missing extra gives 0. With record_id 42 the clip is stored as complaint_42.m4a in the
        // cache directory, and each new recording reuses that same path.
        recordId = getIntent().getIntExtra("record_id", 0);
        audioFile = new File(getCacheDir(), "complaint_" + recordId + ".m4a");

        speakerIcon = new SpeakerIconController(binding.imgSpeaker, R.raw.voice_complaint_enter);
        speakerIcon.play(this);

        // One button toggles. While recorder is set it stops; otherwise it asks for RECORD_AUDIO
        // if that is not yet granted, or starts recording directly.
        binding.btnRecord.setOnClickListener(v -> {
            if (recorder != null) {
                stopRecording();
            } else if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO)
                    != PackageManager.PERMISSION_GRANTED) {
                audioPerm.launch(Manifest.permission.RECORD_AUDIO);
            } else {
                startRecording();
            }
        });
        binding.btnPlay.setOnClickListener(v -> togglePlay());
        binding.rbPublic.setOnClickListener(v -> VoicePromptManager.play(this, R.raw.voice_complaint_share));
        binding.btnPublish.setOnClickListener(v -> publish());
        binding.btnCancel.setOnClickListener(v -> finish());
    }

    private void startRecording() {
        VoicePromptManager.stop();
        stopPlaying();
        try {
            // MediaRecorder requires this order: source, format, encoder, output file, then
            // prepare and start. Calling them out of order throws IllegalStateException.
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setOutputFile(audioFile.getAbsolutePath());
            recorder.prepare();
            recorder.start();
            binding.tvRecordText.setText("停止录音");
            binding.tvRecordStatus.setText("录音中...");
        } catch (Exception e) {
            // Any failure in setup or start releases the half-built recorder, so the next tap
            // starts fresh instead of trying to stop it.
            releaseRecorder();
            binding.tvRecordStatus.setText("录音失败，请重试");
        }
    }

    private void stopRecording() {
        try {
            // stop throws RuntimeException when no valid audio was captured, for instance right
            // after start.
            recorder.stop();
            binding.tvRecordStatus.setText("录音完成");
        } catch (RuntimeException e) {
            audioFile.delete(); // 不完整的录音不能发布
            binding.tvRecordStatus.setText("录音太短，请重试");
        }
        // Runs on both paths. Clearing recorder is what switches the button back to starting.
        releaseRecorder();
        binding.tvRecordText.setText("重新录音");
    }

    private void releaseRecorder() {
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
    }

    private void togglePlay() {
        if (player != null) {
            stopPlaying();
            return;
        }
        // A missing or empty file is rejected before MediaPlayer is created, for example after a
        // too-short recording was deleted.
        if (!audioFile.exists() || audioFile.length() == 0) {
            Toast.makeText(this, "请先录音", Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            player = new MediaPlayer();
            player.setDataSource(audioFile.getAbsolutePath());
            // When playback ends on its own, the player is released and the label restored, so
            // player returns to null.
            player.setOnCompletionListener(mp -> stopPlaying());
            player.prepare();
            player.start();
            binding.tvPlayText.setText("停止播放");
        } catch (Exception e) {
            stopPlaying();
            Toast.makeText(this, "播放失败", Toast.LENGTH_SHORT).show();
        }
    }

    private void stopPlaying() {
        if (player != null) {
            player.release();
            player = null;
        }
        binding.tvPlayText.setText("播放录音");
    }

    private void publish() {
        // An active recording is stopped first, so the file on disk is finished before its length
        // is checked and it is read for upload.
        if (recorder != null) stopRecording();
        if (!audioFile.exists() || audioFile.length() == 0) {
            Toast.makeText(this, "请先录音", Toast.LENGTH_SHORT).show();
            return;
        }
        MultipartBody.Part audio = MultipartBody.Part.createFormData("audio_file", audioFile.getName(),
                RequestBody.create(MediaType.parse("audio/mp4"), audioFile));
        MediaType text = MediaType.parse("text/plain");
        RequestBody id = RequestBody.create(text, String.valueOf(recordId));
        // The server gets the flag as text: 1 for public and 0 otherwise.
        RequestBody isPublic = RequestBody.create(text, binding.rbPublic.isChecked() ? "1" : "0");

        binding.progressBar.setVisibility(View.VISIBLE);
        // Disabled while the call is in flight so repeated taps cannot send the same clip twice;
        // both callbacks enable it again.
        binding.btnPublish.setEnabled(false);
        ApiClient.getService().uploadComplaint("Bearer " + prefs.getToken(), audio, id, isPublic)
                .enqueue(new Callback<ComplaintOut>() {
                    @Override
                    public void onResponse(Call<ComplaintOut> call, Response<ComplaintOut> response) {
                        binding.progressBar.setVisibility(View.GONE);
                        binding.btnPublish.setEnabled(true);
                        // Success needs a 2xx status and a parsed body; only then does the page
                        // close.
                        if (response.isSuccessful() && response.body() != null) {
                            Toast.makeText(ComplaintActivity.this, "投诉已发布", Toast.LENGTH_SHORT).show();
                            finish();
                        } else {
                            Toast.makeText(ComplaintActivity.this, "发布失败，请重试", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<ComplaintOut> call, Throwable t) {
                        binding.progressBar.setVisibility(View.GONE);
                        binding.btnPublish.setEnabled(true);
                        Toast.makeText(ComplaintActivity.this, "网络错误，请重试", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the voice prompt, the speaker icon's animation, any recording and any playback, so
        // none of them outlives the page.
        VoicePromptManager.stop();
        speakerIcon.stopAnimation();
        releaseRecorder();
        stopPlaying();
    }
}
