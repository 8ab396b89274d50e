// Stand-in for the speech engine SDK's factory (com.bytedance.speech.speechengine.SpeechEngineGenerator),
// which no registry serves. Each getInstance() makes a new in-process engine that answers the directives
// with the engine's message sequences, delivered in order on the main looper:
// - engine_name "asr": START (1000) needs RECORD_AUDIO (else -700), sends 1001 started and 2301 connected,
//   then hears what speak(text) put in the microphone, one character per 200 ms of audio, with a partial
//   result 1201 {"addition":{"duration":ms},"result":[{"text":heard}]} at each step; FINISH_TALKING (1100)
//   sends the final result 1204 {"result":[{"text":heard}]} and 1002 stopped. At vad_max_speech_duration
//   (60 s when unset) the recording ends by itself: the final result, or error 1003 {"err_code":1013} when
//   nothing was heard.
// - engine_name "tts": START sends 1001; SYNTHESIS (1400) speaks the option tts_text: 1403 begin, 1400
//   audio, 1404 end, 1401 playing, 1402 played, each with the same request id (an empty text gives error
//   1003 {"err_code":3011,"err_msg","reqid"}); PAUSE_PLAYER (1500) holds the messages, RESUME (1501) goes on.
// SYNC_STOP (2001) and STOP (1001) end a started engine: what it had not sent yet is dropped, then 1002.
package com.bytedance.speech.speechengine;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;

/**
 * Emulates the speech SDK entirely inside the process: no native library is loaded and no audio is
 * recorded or played. Recognition reads the text queued by speak(), and synthesis hands back
 * zero-filled byte buffers instead of real speech.
 */
public class SpeechEngineGenerator {
    private static final StringBuilder microphone = new StringBuilder();
    private static int lastEngineId;

    public static SpeechEngine getInstance() {
        synchronized (microphone) {
            return new Engine(++lastEngineId);
        }
    }

    /**
     * This stub only checks that both arguments are non-null; the SDK's PrepareEnvironment also
     * prepares its native environment, which nothing here does.
     */
    public static boolean PrepareEnvironment(Context context, Application application) {
        return context != null && application != null;
    }

    /** What the user says into the microphone: the running recognition hears it, or else the next one. */
    public static void speak(String text) {
        synchronized (microphone) {
            microphone.append(text);
        }
    }

    private static String hearOne() {
        synchronized (microphone) {
            if (microphone.length() == 0) {
                return "";
            }
            int end = microphone.offsetByCodePoints(0, 1);
            String heard = microphone.substring(0, end);
            microphone.delete(0, end);
            return heard;
        }
    }

    private static class Engine implements SpeechEngine {
        private static final int OK = 0;
        private static final int ERR_INVALID_ARGUMENT = -2;
        private static final int ERR_NOT_INITIALIZED = -3;
        private static final int ERR_STATE = -4;
        private static final int ERR_REC_CHECK_ENVIRONMENT_FAILED = -700;

        private static final int STEP_MS = 200;

        private final int id;
        private final Map<String, Object> options = new HashMap<>();
        private final LinkedList<Object> outbox = new LinkedList<>();
        private boolean created;
        private boolean initialized;
        private boolean started;
        private boolean paused;
        private boolean draining;
        private Context context;
        private SpeechListener listener;
        private int generation;
        private int lastRequest;
        private StringBuilder heard;
        private int position;

        Engine(int id) {
            this.id = id;
        }

        public synchronized long createEngine() {
            created = true;
            return id;
        }

        public synchronized void setContext(Context ctx) {
            context = ctx;
        }

        /**
         * This stub returns a fixed string, unlike the SDK, which reports its own version.
         */
        public String getVersion() {
            return "stand-in";
        }

        public synchronized int initEngine() {
            Object name = options.get("engine_name");
            if (!created || !("asr".equals(name) || "tts".equals(name))) {
                return ERR_INVALID_ARGUMENT;
            }
            initialized = true;
            return OK;
        }

        public synchronized void setListener(SpeechListener speechListener) {
            listener = speechListener;
        }

        public synchronized int sendDirective(int directive, String data) {
            if (!initialized) {
                return ERR_NOT_INITIALIZED;
            }
            boolean asr = "asr".equals(options.get("engine_name"));
            switch (directive) {
                case 1000:
                    if (started) {
                        return ERR_STATE;
                    }
                    if (asr && (context == null || context.checkPermission(Manifest.permission.RECORD_AUDIO,
                            Process.myPid(), Process.myUid()) != PackageManager.PERMISSION_GRANTED)) {
                        return ERR_REC_CHECK_ENVIRONMENT_FAILED;
                    }
                    started = true;
                    send(1001, "");
                    if (asr) {
                        send(2301, "");
                        heard = new StringBuilder();
                        position = 0;
                        step(++generation);
                    }
                    return OK;
                case 1001:
                case 2001:
                    stop();
                    return OK;
                case 1100:
                    if (!asr || !started) {
                        return ERR_STATE;
                    }
                    finish();
                    return OK;
                case 1400:
                    if (asr || !started) {
                        return ERR_STATE;
                    }
                    synthesize();
                    return OK;
                case 1500:
                case 1501:
                    if (asr) {
                        return ERR_STATE;
                    }
                    paused = directive == 1500;
                    drain();
                    return OK;
                default:
                    return ERR_INVALID_ARGUMENT;
            }
        }

        public synchronized void destroyEngine() {
            generation++;
            outbox.clear();
            started = false;
            initialized = false;
            created = false;
            listener = null;
        }

        public synchronized void setOptionString(String key, String value) {
            options.put(key, value);
        }

        public synchronized void setOptionInt(String key, int value) {
            options.put(key, value);
        }

        public synchronized void setOptionBoolean(String key, boolean value) {
            options.put(key, value);
        }

        public synchronized void setOptionDouble(String key, double value) {
            options.put(key, value);
        }

        /** One step of recognition: 200 ms more audio, one more character heard if one was said. */
        private void step(final int recording) {
            outbox.add(new Runnable() {
                public void run() {
                    synchronized (Engine.this) {
                        if (recording != generation) {
                            return;
                        }
                        position += STEP_MS;
                        heard.append(hearOne());
                        Object option = options.get("vad_max_speech_duration");
                        int max = option instanceof Integer ? (Integer) option : 60000;
                        if (position >= max) {
                            if (heard.length() == 0) {
                                generation++;
                                started = false;
                                send(1003, "{\"err_code\":1013,\"err_msg\":\"no speech within "
                                        + max + " ms\"}");
                                send(1002, "");
                            } else {
                                finish();
                            }
                            return;
                        }
                        try {
                            JSONObject partial = result(heard.toString());
                            partial.put("addition", new JSONObject().put("duration", position));
                            send(1201, partial.toString());
                        } catch (JSONException e) {
                            throw new IllegalStateException(e);
                        }
                        step(recording);
                    }
                }
            });
            drain();
        }

        private void finish() {
            generation++;
            started = false;
            send(1204, result(heard.toString()).toString());
            send(1002, "");
        }

        private void synthesize() {
            Object text = options.get("tts_text");
            String reqid = "tts-" + id + "-" + (++lastRequest);
            if (!(text instanceof String) || ((String) text).trim().isEmpty()) {
                send(1003, "{\"err_code\":3011,\"err_msg\":\"empty text\",\"reqid\":\"" + reqid + "\"}");
                return;
            }
            send(1403, reqid);
            // 8 kHz 8-bit PCM, about 200 ms a character.
            send(1400, new byte[((String) text).length() * 1600]);
            send(1404, reqid);
            send(1401, reqid);
            send(1402, reqid);
        }

        private void stop() {
            if (!started) {
                return;
            }
            generation++;
            started = false;
            paused = false;
            for (Iterator<Object> it = outbox.iterator(); it.hasNext(); ) {
                Object entry = it.next();
                if (entry instanceof Runnable || (Integer) ((Object[]) entry)[0] >= 1100) {
                    it.remove();
                }
            }
            send(1002, "");
        }

        private static JSONObject result(String text) {
            try {
                return new JSONObject().put("result", new JSONArray().put(new JSONObject().put("text", text)));
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }

        private void send(int type, Object data) {
            byte[] bytes = data instanceof byte[] ? (byte[]) data : ((String) data).getBytes(StandardCharsets.UTF_8);
            outbox.add(new Object[]{type, bytes});
            drain();
        }

        /** Hands the next message to the listener on the main looper, one a turn, in order. */
        private void drain() {
            if (draining || outbox.isEmpty() || paused && !(outbox.peek() instanceof Runnable)) {
                return;
            }
            draining = true;
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                public void run() {
                    Object entry;
                    SpeechListener target;
                    synchronized (Engine.this) {
                        draining = false;
                        if (outbox.isEmpty() || paused && !(outbox.peek() instanceof Runnable)) {
                            return;
                        }
                        entry = outbox.poll();
                        target = listener;
                        drain();
                    }
                    if (entry instanceof Runnable) {
                        ((Runnable) entry).run();
                    } else if (target != null) {
                        Object[] message = (Object[]) entry;
                        byte[] bytes = (byte[]) message[1];
                        target.onSpeechMessage((Integer) message[0], bytes, bytes.length);
                    }
                }
            });
        }
    }
}
