// Stands in for the export service of the app's backend (which cannot be had here): builds the
// Txt or Excel (.xlsx, Apache POI) file of a user's records that record/export serves.
package stubserver;

import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

class Exporter {

    static {
        // POI logs through log4j-api, which has no logging implementation here: log plainly, without its warning.
        if (System.getProperty("log4j2.loggerContextFactory") == null) {
            System.setProperty("log4j2.loggerContextFactory", "org.apache.logging.log4j.simple.SimpleLoggerContextFactory");
        }
    }

    private static String date(String ms) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(Long.parseLong(ms)));
    }

    static byte[] txt(List<Store.Record> list) {
        StringBuilder sb = new StringBuilder();
        for (Store.Record r : list) {
            sb.append('[').append(date(r.time)).append("] ").append(Store.TYPES.get(r.contentType)).append("\r\n")
                    .append(r.content).append("\r\n\r\n");
        }
        return sb.toString().getBytes(StandardCharsets.UTF_8);
    }

    static byte[] xlsx(List<Store.Record> list) throws IOException {
        try (XSSFWorkbook book = new XSSFWorkbook(); ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            Sheet sheet = book.createSheet("识别记录");
            String[] head = {"序号", "时间", "类型", "内容"};
            Row row = sheet.createRow(0);
            for (int i = 0; i < head.length; i++) {
                row.createCell(i).setCellValue(head[i]);
            }
            CellStyle wrap = book.createCellStyle();
            wrap.setWrapText(true);
            for (int i = 0; i < list.size(); i++) {
                Store.Record r = list.get(i);
                row = sheet.createRow(i + 1);
                row.createCell(0).setCellValue(i + 1);
                row.createCell(1).setCellValue(date(r.time));
                row.createCell(2).setCellValue(Store.TYPES.get(r.contentType));
                row.createCell(3).setCellValue(r.content);
                row.getCell(3).setCellStyle(wrap);
            }
            sheet.setColumnWidth(1, 20 * 256);
            sheet.setColumnWidth(2, 12 * 256);
            sheet.setColumnWidth(3, 80 * 256);
            book.write(out);
            return out.toByteArray();
        }
    }
}
