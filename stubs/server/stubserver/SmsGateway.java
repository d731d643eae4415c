// Stands in for the SMS provider through which the app's backend (which cannot be had here) sends
// login codes: the message goes to the console and a line "<phone> <code>" to the outbox file
// (system property stub.outbox, default target/sms-outbox.txt), where tests read it back.
package stubserver;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;

class SmsGateway {

    static synchronized void send(String phone, String code) throws IOException {
        System.out.println("[sms] to " + phone + ": 【OCR文字识别】您的验证码是" + code + "，请勿泄露。");
        Path outbox = Paths.get(System.getProperty("stub.outbox", "target/sms-outbox.txt")).toAbsolutePath();
        Files.createDirectories(outbox.getParent());
        Files.write(outbox, (phone + " " + code + "\n").getBytes(StandardCharsets.UTF_8),
                StandardOpenOption.CREATE, StandardOpenOption.APPEND);
    }
}
