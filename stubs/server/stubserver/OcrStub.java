// Stands in for the OCR cloud of http/OcrClient (OcrClient.OCR_BASE_URL), which cannot be had here:
// its sign-in service (oauth/2.0/token) issues a random token to any client_credentials request, and
// its recognition calls (rest/2.0/ocr/v1/<endpoint>, checking that token) hand the image to Debian's
// tesseract-ocr (chi_sim+eng) and answer the recognised lines in the cloud's JSON shapes: general text
// and receipts as words_result lines; cards and licences as the fields their app beans read, taken
// from "label value" lines; the plate colour from the picture's pixels. Nothing recognised answers
// error_code 216630.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

class OcrStub {

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final SecureRandom RANDOM = new SecureRandom();
    /**
     * Tokens are only ever added, so each stays valid for as long as the process runs, and the
     * expires_in sent with it is never enforced, whereas under OAuth 2.0 a token lapses after that
     * many seconds.
     */
    private static final Set<String> TOKENS = ConcurrentHashMap.newKeySet();
    /** The JSON keys of words_result per endpoint (idcard per side), as the app's beans read them. */
    private static final Map<String, List<String>> FIELDS = new HashMap<>();

    static {
        FIELDS.put("idcard/front", Arrays.asList("姓名", "性别", "民族", "出生", "住址", "公民身份号码"));
        FIELDS.put("idcard/back", Arrays.asList("签发机关", "签发日期", "失效日期"));
        FIELDS.put("driving_license", Arrays.asList("证号", "姓名", "性别", "国籍", "出生日期", "住址", "准驾车型", "初次领证日期", "有效期限", "至"));
        FIELDS.put("vehicle_license", Arrays.asList("号牌号码", "车辆类型", "所有人", "住址", "使用性质", "品牌型号", "车辆识别代号", "发动机号码", "注册日期", "发证日期"));
        FIELDS.put("business_license", Arrays.asList("单位名称", "法人", "地址", "证件编号", "社会信用代码", "成立日期", "有效期"));
    }

    static void register(HttpServer s) {
        s.createContext("/oauth/2.0/token", OcrStub::token);
        s.createContext("/rest/2.0/ocr/v1/", OcrStub::recognize);
    }

    private static void token(HttpExchange ex) throws IOException {
        Map<String, String> p = params(ex);
        // Only grant_type is checked. The client_id and client_secret are never read, so every
        // caller gets a token, unlike an OAuth 2.0 token service, which refuses a client it cannot
        // authenticate.
        if (!"client_credentials".equals(p.get("grant_type"))) {
            send(ex, 400, StubServer.map("error", "unsupported_grant_type", "error_description", "The authorization grant type is not supported"));
            return;
        }
        String token = String.format("%032x", new BigInteger(128, RANDOM));
        TOKENS.add(token);
        send(ex, 200, StubServer.map("access_token", token, "expires_in", 2592000));
    }

    private static void recognize(HttpExchange ex) throws IOException {
        String endpoint = ex.getRequestURI().getPath().substring("/rest/2.0/ocr/v1/".length());
        Map<String, String> p = params(ex);
        Map<String, Object> answer;
        try {
            if (!TOKENS.contains(p.get("access_token"))) {
                answer = error(110, "Access token invalid or no longer valid");
            } else if (p.get("image") == null) {
                answer = error(216101, "not enough param");
            } else {
                answer = answer(endpoint, p.get("id_card_side"), Base64.getDecoder().decode(p.get("image")));
            }
        } catch (IllegalArgumentException e) {
            answer = error(216201, "image format error");
        } catch (Exception e) {
            e.printStackTrace();
            answer = error(282000, "internal error");
        }
        send(ex, 200, answer);
    }

    private static Map<String, Object> answer(String endpoint, String side, byte[] image) throws Exception {
        List<String> lines = tesseract(image);
        Map<String, Object> answer = StubServer.map("log_id", RANDOM.nextLong() & Long.MAX_VALUE);
        switch (endpoint) {
            case "general_basic":
            case "receipt":
                List<Object> words = new ArrayList<>();
                for (String line : lines) {
                    words.add(StubServer.map("words", line));
                }
                answer.put("words_result", words);
                answer.put("words_result_num", words.size());
                return answer;
            case "bankcard":
                String number = find(lines, "^[0-9 ]{16,23}$"), bank = find(lines, "^.*银行");
                if (number == null) {
                    return error(216630, "recognize error");
                }
                String all = String.join("\n", lines);
                answer.put("result", StubServer.map("bank_card_number", number, "bank_name", bank == null ? "" : bank,
                        "bank_card_type", all.contains("信用卡") ? 2 : all.contains("借记卡") ? 1 : 0));
                return answer;
            case "license_plate":
                String plate = find(lines, "[\\u4e00-\\u9fa5][A-Z][·.]?[A-Z0-9]{5,6}");
                if (plate == null) {
                    return error(216630, "recognize error");
                }
                answer.put("words_result", StubServer.map("number", plate.replaceAll("[·.]", ""), "color", color(ImageIO.read(new ByteArrayInputStream(image)))));
                return answer;
            case "idcard":
                if (!"front".equals(side) && !"back".equals(side)) {
                    return error(216100, "invalid param");
                }
                endpoint += "/" + side;
                answer.put("image_status", "normal");
                break;
            default:
                if (!FIELDS.containsKey(endpoint)) {
                    return error(3, "Unsupported openapi method");
                }
        }
        Map<String, Object> fields = new LinkedHashMap<>();
        int found = 0;
        for (String key : FIELDS.get(endpoint)) {
            String value = "";
            for (String line : lines) {
                // The longest label wins, so "有效期" does not take a "有效期限" line.
                if (line.startsWith(key) && FIELDS.get(endpoint).stream().noneMatch(k -> k.length() > key.length() && line.startsWith(k))) {
                    value = line.substring(key.length()).replaceFirst("^[\\s:：]+", "");
                    found++;
                    break;
                }
            }
            fields.put(key, StubServer.map("words", value));
        }
        if (found == 0) {
            return error(216630, "recognize error");
        }
        answer.put("words_result", fields);
        answer.put("words_result_num", fields.size());
        return answer;
    }

    /** The picture's non-empty lines, with the spaces tesseract puts between Chinese characters taken out. */
    private static List<String> tesseract(byte[] image) throws Exception {
        File file = File.createTempFile("ocr", ".img");
        try {
            Files.write(file.toPath(), image);
            ProcessBuilder builder = new ProcessBuilder("tesseract", file.getPath(), "stdout", "-l", "chi_sim+eng", "--psm", "6")
                    .redirectError(ProcessBuilder.Redirect.DISCARD);
            // One thread reads a small picture faster than OpenMP's spinning team.
            builder.environment().put("OMP_THREAD_LIMIT", "1");
            Process process = builder.start();
            String text = new String(StubServer.readAll(process.getInputStream()), StandardCharsets.UTF_8);
            process.waitFor();
            List<String> lines = new ArrayList<>();
            for (String line : text.split("\n")) {
                line = line.replaceAll("(?<=[\\u4e00-\\u9fa5])\\s+(?=[\\u4e00-\\u9fa5])", "").trim();
                if (!line.isEmpty()) {
                    lines.add(line);
                }
            }
            System.out.println("[stub] tesseract read " + lines);
            return lines;
        } finally {
            file.delete();
        }
    }

    /** The first match of regex in the lines, or null. */
    private static String find(List<String> lines, String regex) {
        for (String line : lines) {
            Matcher m = Pattern.compile(regex).matcher(line);
            if (m.find()) {
                return m.group();
            }
        }
        return null;
    }

    /** The plate colour from the mean of the picture's pixels. */
    private static String color(BufferedImage img) {
        long r = 0, g = 0, b = 0, n = (long) img.getWidth() * img.getHeight();
        for (int y = 0; y < img.getHeight(); y++) {
            for (int x = 0; x < img.getWidth(); x++) {
                int rgb = img.getRGB(x, y);
                r += rgb >> 16 & 255;
                g += rgb >> 8 & 255;
                b += rgb & 255;
            }
        }
        r /= n;
        g /= n;
        b /= n;
        if (b > r + 40 && b > g) {
            return "blue";
        } else if (g > r + 40 && g > b) {
            return "green";
        } else if (r > 150 && g > 150 && b < 100) {
            return "yellow";
        }
        return r + g + b > 450 ? "white" : "black";
    }

    private static Map<String, Object> error(int code, String msg) {
        return StubServer.map("error_code", code, "error_msg", msg, "log_id", RANDOM.nextLong() & Long.MAX_VALUE);
    }

    /** Query string and x-www-form-urlencoded body. */
    private static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> p = new HashMap<>();
        StubServer.form(ex.getRequestURI().getRawQuery(), p);
        StubServer.form(new String(StubServer.readAll(ex.getRequestBody()), StandardCharsets.UTF_8), p);
        return p;
    }

    private static void send(HttpExchange ex, int status, Map<String, Object> answer) throws IOException {
        String json = GSON.toJson(answer);
        System.out.println("[stub] " + ex.getRequestURI().getPath() + " -> " + json);
        StubServer.send(ex, status, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }
}
