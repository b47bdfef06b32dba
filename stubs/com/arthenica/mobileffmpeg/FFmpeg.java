/*
 * Stand-in for mobile-ffmpeg's FFmpeg (com.arthenica:mobile-ffmpeg, an Android build of FFmpeg
 * that is not served here): it hands the same arguments to the machine's ffmpeg program and passes
 * the time of each progress line it prints to Config's statistics callback.
 */
package com.arthenica.mobileffmpeg;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FFmpeg {
    private static final Pattern TIME = Pattern.compile("time=(\\d+):(\\d+):(\\d+)\\.(\\d+)");
    private static Process process;
    private static boolean cancelled;

    /** Runs one job and waits for it: RETURN_CODE_SUCCESS, RETURN_CODE_CANCEL or ffmpeg's error code. */
    public static int execute(String[] arguments) {
        List<String> command = new ArrayList<>(Arrays.asList("ffmpeg", "-nostdin"));
        command.addAll(Arrays.asList(arguments));
        Process running;
        synchronized (FFmpeg.class) {
            cancelled = false;
            try {
                running = process = new ProcessBuilder(command).redirectErrorStream(true).start();
            } catch (IOException e) {
                return 1;
            }
        }
        try (BufferedReader output = new BufferedReader(new InputStreamReader(running.getInputStream()))) {
            String line;
            while ((line = output.readLine()) != null) {
                Matcher time = TIME.matcher(line);
                if (time.find()) {
                    long ms = ((Long.parseLong(time.group(1)) * 60 + Long.parseLong(time.group(2))) * 60
                            + Long.parseLong(time.group(3))) * 1000 + Long.parseLong(time.group(4)) * 10;
                    Config.statistics(new Statistics((int) ms));
                }
            }
            int code = running.waitFor();
            synchronized (FFmpeg.class) {
                return cancelled ? Config.RETURN_CODE_CANCEL : code;
            }
        } catch (IOException | InterruptedException e) {
            running.destroy();
            return Config.RETURN_CODE_CANCEL;
        }
    }

    /** Stops the job that is running, if any. */
    public static synchronized void cancel() {
        if (process != null && process.isAlive()) {
            cancelled = true;
            process.destroy();
        }
    }
}
