/*
 * Covers uploaded files, their virus check, and copying and removing files on remote hosts. upload
 * wraps a string in a commons-fileupload item as if a browser had sent it under the given client
 * file name. FileUtil.runVirusCheck places the upload in a temp directory, runs the sweep program
 * found on PATH over it and returns the scanner's report, and afterwards the directory is empty.
 * FileSyncUtil uses the scp and ssh programs for each of its hosts and throws FileSyncException
 * naming a host when an operation fails there.
 */
package gov.dorrario.util.file;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileWriter;
import java.io.OutputStream;
import java.util.ArrayList;

import org.apache.commons.fileupload.FileItem;
import org.apache.commons.fileupload.disk.DiskFileItemFactory;
import org.junit.Test;

/**
 * D12 uploads with their virus check and FileSyncUtil, with the sweep, scp and ssh stand-ins of
 * stubs/bin (on the tests' PATH).
 */
public class FilesTest {
    /**
     * The EICAR antivirus test string; the scanner reports any file holding it as infected.
     */
    static final String EICAR = "X5O!P%@AP[4\\PZX54(P^)7CC)7}$EICAR-STANDARD-ANTIVIRUS-TEST-FILE!$H+H*";
    /**
     * The path is relative to the working directory, so reports name the files as target/files/...
     */
    static final File TEMP = new File("target/files");

    static FileModel upload(String clientName, String content) throws Exception {
        // false marks the item as a file upload rather than a plain form field, and clientName is
        // the name as the browser sent it, path included.
        FileItem item = new DiskFileItemFactory().createItem("document", "text/plain", false, clientName);
        OutputStream out = item.getOutputStream();
        out.write(content.getBytes("UTF-8"));
        out.close();
        return new FileModel(item);
    }

    @Test
    public void uploadedFileKeepsItsNameAndContent() throws Exception {
        // A Windows-style client path is cut to its last segment, leaving site plan.txt; the
        // extension keeps its dot.
        FileModel file = upload("C:\\My Documents\\site plan.txt", "plan");
        assertEquals("site plan.txt", file.getFileName());
        assertEquals(".txt", file.getFileExt());
        assertEquals("plan", file.getContentString());
        assertEquals(4, file.getSize());
        assertEquals("document", file.getFieldName());
        assertFalse(file.isMissing());
    }

    @Test
    public void virusCheckReportsInfectedFilesOnlyAndCleansUp() throws Exception {
        TEMP.mkdirs();
        String temp = TEMP.getPath() + "/";
        // A clean file gives an empty report.
        assertEquals("", FileUtil.runVirusCheck(upload("/home/ann/clean.txt", "nothing here"), temp));
        String report = FileUtil.runVirusCheck(upload("/home/ann/eicar.com", EICAR), temp);
        // The report names the file inside the temp directory by its shortened name, not by the
        // client path.
        assertTrue(report, report.startsWith(">>> Virus 'EICAR-AV-Test' found in file target/files/eicar.com"));
        // A name with ..\ parts is also cut to its last segment, so the file lands inside the temp
        // directory; this check is called through the FileUtil of gov.dorrario.util.
        report = gov.dorrario.util.FileUtil.runVirusCheck(upload("..\\..\\eicar two.com", EICAR), temp);
        assertTrue(report, report.contains("found in file target/files/eicar two.com"));
        // Every scanned file, clean or infected, has been removed.
        assertEquals(0, TEMP.list().length);
        // A null upload gives an error text naming the file instead of an exception.
        assertEquals("ERROR running Antivirus on file x", FileUtil.virusCheck(null, "x"));
        // Spaces and dots are escaped with a backslash for a UNIX shell.
        assertEquals("a\\ b\\.txt", FileUtil.escapeFilenameForUNIX("a b.txt"));
    }

    /**
     * A 2000-line report is far more than a process pipe holds; if the output is not read while
     * the scanner runs, the timeout fails the test instead of letting it hang.
     */
    @Test(timeout = 30000)
    public void aLongScannerReportIsReadWhole() throws Exception {
        StringBuilder archive = new StringBuilder();
        for (int i = 0; i < 2000; i++) {
            archive.append(EICAR).append('\n');
        }
        String temp = new File("target/long").getPath() + "/";
        new File(temp).mkdirs();
        String report = FileUtil.runVirusCheck(upload("archive.txt", archive.toString()), temp);
        // The report has one line per infected line in the file.
        assertEquals(2000, report.split("\n").length);
        report = gov.dorrario.util.FileUtil.runVirusCheck(upload("archive.txt", archive.toString()), temp);
        assertTrue(report, report.endsWith("found in file target/long/archive.txt line 2000\n"));
    }

    @Test
    public void syncCopiesAndDeletesOnEveryHostAndReportsAFailingOne() throws Exception {
        File root = new File("target/sync").getAbsoluteFile();
        File src = new File(root, "report.txt");
        root.mkdirs();
        FileWriter out = new FileWriter(src);
        out.write("report");
        out.close();
        ArrayList hosts = new ArrayList();
        // Both hosts resolve to this machine and have roots under target/sync, so the copies can
        // be checked as local files.
        hosts.add(new RemoteHost("first", "web", "localhost", root + "/hostA/"));
        hosts.add(new RemoteHost("second", "web", "127.0.0.1", root + "/hostB/"));
        FileSyncUtil sync = new FileSyncUtil(hosts);
        // The destination is relative to each host's root; the subdirectory and the space in the
        // name are handled by copy itself.
        sync.copy(src.getPath(), "docs/my report.txt");
        assertTrue(new File(root, "hostA/docs/my report.txt").isFile());
        assertTrue(new File(root, "hostB/docs/my report.txt").isFile());
        // delete is given a name already escaped for the shell, unlike copy.
        sync.delete(FileUtil.escapeFilenameForUNIX("docs/my report.txt"));
        assertFalse(new File(root, "hostA/docs/my report.txt").exists());
        assertFalse(new File(root, "hostB/docs/my report.txt").exists());
        // With scp and ssh programs that do not exist, both copy and delete fail, and the message
        // names localhost.
        sync.setScp("no-such-scp");
        sync.setSsh("no-such-ssh");
        try {
            sync.copy(src.getPath(), "docs/report.txt");
            fail();
        } catch (FileSyncException expected) {
            assertTrue(expected.getMessage(), expected.getMessage().startsWith("ERROR file copy to remote host: localhost"));
        }
        try {
            sync.delete("docs/report.txt");
            fail();
        } catch (FileSyncException expected) {
            assertTrue(expected.getMessage(), expected.getMessage().startsWith("ERROR file remove from remote host: localhost"));
        }

        // The single-host constructor; the .invalid domain never resolves, so both operations
        // throw.
        FileSyncUtil failing = new FileSyncUtil("broken", "web", "no-such-host.invalid", root + "/hostC/");
        try {
            failing.copy(src.getPath(), "docs/report.txt");
            fail();
        } catch (FileSyncException expected) {
            // the host does not resolve
        }
        try {
            failing.delete("docs/report.txt");
            fail();
        } catch (FileSyncException expected) {
            // the host does not resolve
        }
    }
}
