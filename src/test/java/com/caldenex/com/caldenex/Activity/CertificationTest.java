/*
 * Walks a teacher through the certification screens under Robolectric while the tests read the
 * saved profile back from the backend. Each test logs in a fresh teacher and seeds the profile
 * through backend calls. It then opens AuthActivity with that profile, as the app does, and moves
 * through the editors the rows open. The helpers feed results back by hand: album photos, city
 * picks and each editor's result to the screen that opened it. After each returned result the test
 * waits for the reload so no work leaks into the next test. Assertions compare both screen texts
 * and the stored JSON.
 */
package com.caldenex.com.caldenex.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.caldenex.com.caldenex.R;
import com.caldenex.com.caldenex.TestSupport;
import com.caldenex.com.caldenex.Utils.ThreadUtil;
import com.caldenex.com.caldenex.po.TbTeacherInfo;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;

/** A teacher's certification through the real screens against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CertificationTest {
    /**
     * Id of the teacher logged in for this test. Every backend call and every profile read uses
     * it.
     */
    private String id;

    @Before
    public void setUp() throws Exception {
        TestSupport.freshBackend();
        // Role "0" is the teacher role, which the app caches as ROLE_T.
        id = TestSupport.login("13900000001", "0");
    }

    static JsonObject teacher(String id) throws Exception {
        // With isShowAuthInfo=1 the answer also carries teacherauthInfo. Tests read this as the
        // server's truth instead of trusting the screen.
        return new JsonParser().parse(TestSupport.call("teacherInfo/queryById", "id", id, "isShowAuthInfo", "1"))
                .getAsJsonObject().getAsJsonObject("data");
    }

    /** The certification screen as the home tab opens it, with the teacher's stored profile. */
    private AuthActivity auth(String... fields) throws Exception {
        // Puts id and name first and the caller's pairs after them. auth("feature", "x") sends
        // {"id", id, "name", <name>, "feature", "x"}, which is six entries.
        String[] kv = new String[fields.length + 4];
        System.arraycopy(new String[]{"id", id, "name", "王老师"}, 0, kv, 0, 4);
        System.arraycopy(fields, 0, kv, 4, fields.length);
        TestSupport.call("teacherInfo/update", kv);
        // The profile is refetched and turned into TbTeacherInfo by Gson, so the screen starts
        // from what the server holds after the update.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AuthActivity.class)
                .putExtra("data", new Gson().fromJson(teacher(id), TbTeacherInfo.class));
        return Robolectric.buildActivity(AuthActivity.class, intent).setup().get();
    }

    /** Taps a view bound by ButterKnife: its listeners take one tap until the main looper runs. */
    static void click(Activity a, int view) throws Exception {
        // Letting the looper run before the tap re-arms the listener. Running it after processes
        // what the tap posted, so toasts and started intents can be checked.
        TestSupport.waitFor(() -> true);
        a.findViewById(view).performClick();
        TestSupport.waitFor(() -> true);
    }

    /** Taps a view and builds the screen it starts for a result. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T open(Activity from, int view) throws Exception {
        click(from, view);
        // Only screens started for a result are found here. The component name builds the real
        // activity class with the original intent, so its extras arrive as the app sent them.
        Intent started = shadowOf(from).getNextStartedActivityForResult().intent;
        T screen = Robolectric.buildActivity((Class<T>) Class.forName(started.getComponent().getClassName()), started).setup().get();
        // Runs the work that the new screen posted while starting, such as its first load, before
        // the test touches it.
        TestSupport.waitFor(() -> true);
        return screen;
    }

    /** Waits for the screen to close and hands its result back to the one that opened it. */
    static void returnTo(Activity from, Activity to) throws Exception {
        TestSupport.waitFor(from::isFinishing);
        // The result is replayed with the closing screen's own intent, which is what Robolectric
        // matches against the pending request.
        shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        // The reload that the result starts is answered within this test, not in the next test's looper.
        TestSupport.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    static void save(Activity editor, Activity to) throws Exception {
        // right_submit is the save button on every editor opened in these tests.
        editor.findViewById(R.id.right_submit).performClick();
        returnTo(editor, to);
    }

    /** Answers the album that the screen just opened with new photo files. */
    static void photos(Activity a, int count) throws Exception {
        Intent album = shadowOf(a).getNextStartedActivityForResult().intent;
        // Fails fast if the tap opened something other than the app's album picker.
        assertEquals("com.caldenex.com.caldenex.AlbumProduct.AlbumDetailActivity", album.getComponent().getClassName());
        ArrayList<String> files = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            // Each file gets different bytes, so two photos in one batch are distinct files.
            File f = File.createTempFile("photo", ".jpg");
            try (FileOutputStream out = new FileOutputStream(f)) {
                out.write(("photo " + i).getBytes("UTF-8"));
            }
            files.add(f.getPath());
        }
        // Picked paths travel as the string list "data", the same extra the album returns.
        shadowOf(a).receiveResult(album, Activity.RESULT_OK, new Intent().putStringArrayListExtra("data", files));
    }

    static String text(Activity a, int view) {
        return ((TextView) a.findViewById(view)).getText().toString();
    }

    static void type(Activity a, int view, String text) {
        ((EditText) a.findViewById(view)).setText(text);
    }

    static void waitText(Activity a, int view, String text) throws Exception {
        // Polls until the view shows the text, for statuses that change only after an asynchronous
        // reload.
        TestSupport.waitFor(() -> text.equals(text(a, view)));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aNewTeacherSavesTheBasicFormAndGoesOnToCertification() throws Exception {
        // Clears sticky events left by earlier tests.
        EventBus.getDefault().removeAllStickyEvents();
        SubmitinfoActivity form = Robolectric.buildActivity(SubmitinfoActivity.class).setup().get();
        // Waits until the form's loading dialog is closed before typing.
        TestSupport.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        form.findViewById(R.id.lin_header).performClick();
        Intent avatar = shadowOf(form).getNextStartedActivity();
        // The avatar screen is opened with the boolean "data" set to true.
        assertTrue(avatar.getBooleanExtra("data", false));
        // Returns the uploaded avatar path, which must later equal the stored headerimg.
        String path = ProfileTest.shootAndCrop(Robolectric.buildActivity(UploadHeaderActivity.class, avatar).setup().get());
        type(form, R.id.ed_name, "王老师");
        form.findViewById(R.id.right_submit).performClick();
        // The toast can be read at once, without waiting, because this check runs before any
        // request is sent.
        assertEquals("请选择性别", ShadowToast.getTextOfLatestToast());
        form.findViewById(R.id.rb_female).performClick();
        type(form, R.id.ed_teachage, "6");
        form.findViewById(R.id.right_submit).performClick();
        // A good save closes the form and starts AuthActivity with the saved profile.
        TestSupport.waitFor(form::isFinishing);
        Intent next = shadowOf(form).getNextStartedActivity();
        assertEquals(AuthActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("王老师", ((TbTeacherInfo) next.getSerializableExtra("data")).getName());
        assertEquals("female", teacher(id).get("sex").getAsString());
        assertEquals(path, teacher(id).get("headerimg").getAsString());
    }

    @Test
    public void theThreeProofsAreUploadedAndTheirRowsTurnToInReview() throws Exception {
        AuthActivity a = auth();
        // Each pair is the row to tap and the status text beside it. All three must go from no
        // proof to in review.
        int[][] rows = {{R.id.lin_sfz, R.id.tv_jl}, {R.id.lin_xl, R.id.tv_xl}, {R.id.lin_jx, R.id.tv_info}};
        for (int[] row : rows) {
            assertEquals("尚未提供证明材料", text(a, row[1]));
            Activity editor = open(a, row[0]);
            // Tapping the proof image opens the album, which photos answers with one file.
            editor.findViewById(R.id.img_proof).performClick();
            photos(editor, 1);
            type(editor, R.id.ed_number, "11010519491231002X");
            save(editor, a);
            waitText(a, row[1], "审核中");
        }
        JsonObject proofs = teacher(id).getAsJsonObject("teacherauthInfo");
        assertEquals("11010519491231002X", proofs.get("sfznumber").getAsString());
        // The stored path is one the server assigned under "upload/", not the local temp path.
        assertTrue(proofs.get("jszgzpath").getAsString().startsWith("upload/"));
    }

    @Test
    public void otherProofsAndThePersonalPageWithItsPicturesAreSaved() throws Exception {
        AuthActivity a = auth();
        OtherAuthActivity other = open(a, R.id.lin_other);
        ((ListView) other.findViewById(R.id.stock_list)).performItemClick(null, 1, 1);
        shadowOf(other.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ll_from_album).performClick();
        photos(other, 1);
        other.findViewById(R.id.right_submit).performClick();
        returnTo(other, a);
        assertTrue(teacher(id).getAsJsonObject("teacherauthInfo").get("otherpath").getAsString().startsWith("upload/"));
        // Editing them again keeps the photo already on the server and adds the new one.
        TestSupport.waitFor(() -> a.tbTeacherInfo.getTeacherauthInfo().getOtherpath() != null);
        OtherAuthActivity again = open(a, R.id.lin_other);
        ((ListView) again.findViewById(R.id.stock_list)).performItemClick(null, 2, 2);
        shadowOf(again.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ll_from_album).performClick();
        photos(again, 1);
        again.findViewById(R.id.right_submit).performClick();
        returnTo(again, a);
        // Two '#'-joined paths: the one already on the server plus the one just added.
        assertEquals(2, teacher(id).getAsJsonObject("teacherauthInfo").get("otherpath").getAsString().split("#").length);

        TeacherinfoActivity info = open(a, R.id.lin_info);
        TeacherAddPicActivity pictures = open(info, R.id.lin_picture);
        GridView grid = pictures.findViewById(R.id.gv_pic);
        // Grid item 0 opens the album; two photos come back and are uploaded together.
        grid.performItemClick(null, 0, 0);
        photos(pictures, 2);
        pictures.findViewById(R.id.tv_upload).performClick();
        returnTo(pictures, info);
        assertEquals("已上传", text(info, R.id.tv_picture));
        assertEquals(2, teacher(id).get("picture").getAsString().split("#").length);

        type(info, R.id.ed_school, "北京师范大学");
        type(info, R.id.ed_school_start, "2008");
        type(info, R.id.ed_school_end, "2012");
        type(info, R.id.ed_school_desc, "数学");
        type(info, R.id.ed_feature, "耐心细致");
        ((ListView) info.findViewById(R.id.tag_list)).performItemClick(null, 1, 1);
        save(info, a);
        // The save is asynchronous, so the test waits until the field exists before reading it.
        TestSupport.waitFor(() -> teacher(id).has("taglists"));
        // The four school inputs are saved as one '#'-joined string in field order.
        assertEquals("北京师范大学#2008#2012#数学", teacher(id).get("school").getAsString());
        assertEquals("L0002", teacher(id).get("taglists").getAsString());
    }

    @Test
    public void submittingChecksTheProofsFirstThenGoesForReviewWithTheDefaultStyle() throws Exception {
        AuthActivity bare = auth();
        // An empty profile fails validation, and no request is sent.
        click(bare, R.id.right_submit);
        assertEquals("请上传身份证照片", ShadowToast.getTextOfLatestToast());

        TestSupport.call("teacherAuth/save", "id", id, "sfzpath", "upload/1.jpg", "jszgzpath", "upload/3.jpg");
        TestSupport.call("user/save", "id", id, "headerimg", "upload/9.jpg");
        TestSupport.call("teacherInfo/savePicture", "id", id, "picture", "upload/4.jpg#upload/5.jpg");
        // Seeds the proofs, avatar, pictures, school, feature and tags. Only xlpath is still
        // missing, so the toast changes.
        AuthActivity a = auth("school", "师大#2008#2012#数学", "feature", "耐心", "taglists", "L0001");
        click(a, R.id.right_submit);
        assertEquals("请上传学历照片", ShadowToast.getTextOfLatestToast());

        TestSupport.call("teacherAuth/save", "id", id, "xlpath", "upload/2.jpg");
        // The screen is rebuilt so it reads the newly seeded xlpath.
        AuthActivity ready = auth();
        click(ready, R.id.right_submit);
        TestSupport.waitFor(ready::isFinishing);
        assertEquals("恭喜您提交成功，我们会在2个工作日内给您答复，感谢使用", ShadowToast.getTextOfLatestToast());
        // The style is written after the screen closes, so the test waits until it appears.
        TestSupport.waitFor(() -> teacher(id).has("style"));
        // "1" means in review, and with no style chosen the default "S0" is stored.
        assertEquals("1", teacher(id).get("verify").getAsString());
        assertEquals("S0", teacher(id).get("style").getAsString());
    }

    @Test
    public void afterApprovalTheGatedRowsOpenAndEachSavedSettingTurnsItsRowDone() throws Exception {
        TestSupport.call("teacherAuth/save", "id", id, "sfzpath", "upload/1.jpg");
        AuthActivity waiting = auth();
        // Before approval the grade row shows a refusal toast and opens no editor.
        click(waiting, R.id.lin_grade);
        assertEquals("审核成功够才能设置", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(waiting).getNextStartedActivity());

        TestSupport.call("test/approveTeacher", "id", id);
        // Approves the teacher and sets the style directly, so the form starts with "S0".
        TestSupport.call("teacherInfo/updateStyle", "id", id, "style", "S0");
        AuthActivity a = auth();
        assertEquals("审核通过", text(a, R.id.tv_jl));
        click(a, R.id.lin_course);
        // The course row needs a grade to be set first.
        assertEquals("请先设置年级", ShadowToast.getTextOfLatestToast());

        GradeTagActivity grades = open(a, R.id.lin_grade);
        ((ListView) grades.findViewById(R.id.tag_list)).performItemClick(null, 6, 6);
        save(grades, a);
        waitText(a, R.id.tv_grade, "完成");
        SubjectTagActivity subjects = open(a, R.id.lin_subject);
        ((ListView) subjects.findViewById(R.id.tag_list)).performItemClick(null, 1, 1);
        save(subjects, a);
        waitText(a, R.id.tv_subject, "完成");
        StyleTagActivity styles = open(a, R.id.lin_style);
        ((ListView) styles.findViewById(R.id.tag_list)).performItemClick(null, 1, 1);
        save(styles, a);
        // Choosing a style item adds "S1" to the existing "S0".
        TestSupport.waitFor(() -> "S0#S1".equals(teacher(id).get("style").getAsString()));
        // The style is set, the city is not: the address row still asks for it.
        assertEquals("必填", text(a, R.id.tv_package));

        TeacherPriceActivity prices = open(a, R.id.lin_course);
        // The price screen names the chosen grade and subject together.
        assertEquals("初一数学", text(prices, R.id.tv_name));
        type(prices, R.id.ed_price, "80");
        save(prices, a);
        waitText(a, R.id.tv_price, "完成");
        TeacherAddressInfoActivity address = open(a, R.id.lin_address);
        address.findViewById(R.id.lin_city).performClick();
        // Answers the city picker with the "city" extra, as the picker screen would.
        shadowOf(address).receiveResult(shadowOf(address).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().putExtra("city", "广州"));
        type(address, R.id.ed_address, "天河路1号");
        save(address, a);
        waitText(a, R.id.tv_package, "完成");
        TeacherSktime2Activity times = open(a, R.id.lin_time);
        // One weekday ticked with one time range is stored as "{Monday=19:00-21:00}".
        times.findViewById(R.id.cb_week).performClick();
        type(times, R.id.ed_time, "19:00-21:00");
        save(times, a);
        TeacherSaleInfoActivity sale = open(a, R.id.lin_reduction);
        type(sale, R.id.ed_sale, "首课八折");
        save(sale, a);
        TestSupport.waitFor(() -> teacher(id).has("sale"));

        JsonObject t = teacher(id);
        assertEquals("G06", t.get("grade").getAsString());
        assertEquals("S2", t.get("subject").getAsString());
        // The price is keyed by the grade code followed by the subject code.
        assertEquals("{G06S2=80}", t.get("price").getAsString());
        assertEquals("广州", t.get("city").getAsString());
        assertEquals("{Monday=19:00-21:00}", t.get("times").getAsString());
        // An approved teacher's submit keeps the chosen style.
        click(a, R.id.right_submit);
        assertEquals("已经审核通过", ShadowToast.getTextOfLatestToast());
        // Lets any save triggered by the submit finish before the style is read.
        TestSupport.waitFor(() -> true);
        assertEquals("S0#S1", teacher(id).get("style").getAsString());
    }

    /** Taps a row of the other proofs and then camera or album (item) in its menu. */
    static void menu(Activity other, int row, int item) {
        ((ListView) other.findViewById(R.id.stock_list)).performItemClick(null, row, row);
        // item is the id of a menu entry, either ll_takepic for the camera or ll_from_album for
        // the album.
        shadowOf(other.getApplication()).getLatestPopupWindow().getContentView().findViewById(item).performClick();
    }

    /** Waits for the offer to upload the failed photos again, puts back missing photos and takes the offer. */
    static void retry(File... missing) throws Exception {
        // Waits for the dialog that holds the tv_yes button.
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog().findViewById(R.id.tv_yes) != null);
        for (File f : missing) {
            // Writes the files back so the retried uploads can read them.
            Files.write(f.toPath(), "photo".getBytes("UTF-8"));
        }
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_yes).performClick();
        // A progress dialog right after the tap shows the retry has started.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
    }

    @Test
    public void otherProofsThatFailToUploadAreRetriedAloneUntilAllAreSaved() throws Exception {
        AuthActivity a = auth();
        OtherAuthActivity other = open(a, R.id.lin_other);
        // A cancelled camera and an album closed with no answer leave the row empty.
        menu(other, 0, R.id.ll_takepic);
        shadowOf(other).receiveResult(shadowOf(other).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        menu(other, 0, R.id.ll_from_album);
        shadowOf(other).receiveResult(shadowOf(other).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        other.findViewById(R.id.right_submit).performClick();
        // Submitting with no photo in any row gives a toast, and nothing is uploaded.
        assertEquals("请点击图片选择照片", ShadowToast.getTextOfLatestToast());
        File[] files = new File[4];
        for (int row = 0; row < 4; row++) {
            menu(other, row, R.id.ll_from_album);
            photos(other, 1);
            // The screen's own copy path for the row is kept. Rows 1 to 3 are deleted, so only row
            // 0 can upload at first.
            files[row] = new File(other.tempurls[row]);
            if (row > 0) {
                files[row].delete();
            }
        }
        // With two of the three upload workers held, the uploads report in row order.
        CountDownLatch hold = new CountDownLatch(1);
        for (int i = 0; i < 2; i++) {
            // Each task blocks one worker thread until the latch opens.
            ThreadUtil.execute(() -> {
                try {
                    hold.await();
                } catch (InterruptedException ignored) {
                }
            });
        }
        try {
            other.findViewById(R.id.right_submit).performClick();
            // The third photo still missing: its failure comes between two successes, before the last one.
            retry(files[1], files[3]);
            // Row 2 failed again because its file was still missing; restoring it lets the last
            // retry pass.
            retry(files[2]);
            returnTo(other, a);
        } finally {
            // Always releases the held workers, so threads stay free even when an assertion fails.
            hold.countDown();
        }
        // Paths stay in row order while their numbers follow upload order. Row 0 got 1, rows 1 and
        // 3 got 2 and 3 in the first retry, and row 2 got 4 last.
        assertEquals("upload/1.jpg#upload/2.jpg#upload/4.jpg#upload/3.jpg", teacher(id).getAsJsonObject("teacherauthInfo").get("otherpath").getAsString());
    }

    @Test
    public void approvedProofsShowButTheirPhotoCannotChange() throws Exception {
        // Seeds an ID proof with its number and approves it before the screen opens.
        TestSupport.call("teacherAuth/save", "id", id, "sfzpath", "upload/1.jpg", "sfznumber", "11010519491231002X");
        TestSupport.call("test/approveTeacher", "id", id);
        AuthActivity a = auth();
        SFZAuthActivity sfz = open(a, R.id.lin_sfz);
        // The approved number is still shown in the editor.
        assertEquals("11010519491231002X", text(sfz, R.id.ed_number));
        sfz.findViewById(R.id.img_proof).performClick();
        assertEquals("审核通过无法修改", ShadowToast.getTextOfLatestToast());
        // The refusal opens no album.
        assertNull(shadowOf(sfz).getNextStartedActivityForResult());
        OtherAuthActivity other = open(a, R.id.lin_other);
        ((ListView) other.findViewById(R.id.stock_list)).performItemClick(null, 0, 0);
        assertEquals("审核通过无法修改", ShadowToast.getTextOfLatestToast());
    }
}
