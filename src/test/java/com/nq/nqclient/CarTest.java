/*
 * Robolectric tests of car binding. They cover the empty car list and pull-to-refresh, the plate
 * keyboard dialog, plate and plate-type checks, binding and unbinding, and appealing a plate
 * already bound elsewhere with a name and a licence photo. Keys are sent by calling the keyboard's
 * action listener directly instead of touching the keyboard view. Server replies are awaited with
 * waitFor and waitForToast from AppTest.
 */
package com.nq.nqclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.inputmethodservice.KeyboardView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.luck.picture.lib.PictureSelectorActivity;
import com.nq.nqclient.activity.AppealCarActivity;
import com.nq.nqclient.activity.BindCarActivity;
import com.nq.nqclient.activity.SuccActivity;
import com.nq.nqclient.ui.CarnoInputDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.lang.reflect.Method;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CarTest extends AppTest {

    /**
     * KeyboardView's getter for its action listener is protected, so it is fetched by reflection
     * and made accessible.
     */
    private static KeyboardView.OnKeyboardActionListener keys(Dialog d) throws Exception {
        KeyboardView kv = d.findViewById(R.id.mykeyboardview);
        Method m = KeyboardView.class.getDeclaredMethod("getOnKeyboardActionListener");
        m.setAccessible(true);
        return (KeyboardView.OnKeyboardActionListener) m.invoke(kv);
    }

    private static void press(KeyboardView.OnKeyboardActionListener k, int... codes) {
        // Each code is sent both as the primary code and as a one-entry key-code array.
        for (int c : codes) k.onKey(c, new int[]{c});
    }

    private static ListView cars(Activity a) {
        return a.findViewById(R.id.listview_cars);
    }

    @Test
    public void emptyCarListSaysSoAndPullReloads() {
        login("13800000006", "abc123");
        com.nq.nqclient.activity.MainActivity main = Robolectric.setupActivity(com.nq.nqclient.activity.MainActivity.class);
        ((android.view.ViewGroup) main.findViewById(R.id.mainTabBar)).getChildAt(2).performClick();
        // Runs the pending tab switch so the Mine page's views exist before the click.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        click(main, R.id.tv_my_car);
        // The started intent is taken and used to build BindCarActivity, so any extras the click
        // added reach it.
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(BindCarActivity.class, classOf(open));
        BindCarActivity a = Robolectric.buildActivity(BindCarActivity.class, open).setup().get();
        waitForToast("您还未绑定车辆!");
        assertEquals(0, cars(a).getAdapter().getCount());
        // Without this reset, the earlier toast with the same text would satisfy the next wait at
        // once.
        ShadowToast.reset();
        SmartRefreshLayout refresh = a.findViewById(R.id.refreshLayout);
        // autoRefresh returns true when it starts a refresh; the reply then has to end it.
        assertTrue(refresh.autoRefresh());
        waitForToast("您还未绑定车辆!");
        assertFalse(refresh.isRefreshing());
    }

    @Test
    public void plateKeyboardSwitchesDeletesClosesAndStopsAtNine() throws Exception {
        BindCarActivity a = Robolectric.setupActivity(BindCarActivity.class);
        TextView plate = a.findViewById(R.id.tv_car);
        click(a, R.id.tv_car);
        Dialog d = ShadowDialog.getLatestDialog();
        KeyboardView kv = d.findViewById(R.id.mykeyboardview);
        // The key count tells the layouts apart: the first one shown is the province layout.
        int province = kv.getKeyboard().getKeys().size();
        KeyboardView.OnKeyboardActionListener k = keys(d);
        // Entering a province character also switches the keyboard to another layout.
        press(k, '苏');
        assertEquals("苏", plate.getText().toString());
        assertTrue(kv.getKeyboard().getKeys().size() != province);
        // -5 is Keyboard.KEYCODE_DELETE; it clears the single character and brings back the
        // province layout.
        press(k, -5);
        assertEquals("", plate.getText().toString());
        assertEquals(province, kv.getKeyboard().getKeys().size());
        // The assertions show that 100000 leaves the province layout and 10086 returns to it.
        press(k, 100000);
        assertTrue(kv.getKeyboard().getKeys().size() != province);
        press(k, 10086);
        assertEquals(province, kv.getKeyboard().getKeys().size());
        // Eleven keys are pressed, but the plate stops at nine characters, so the final '7' and
        // '8' are dropped.
        press(k, '苏', 'A', 'D', '1', '2', '3', '4', '5', '6', '7', '8');
        assertEquals("苏AD123456", plate.getText().toString());
        // -3 is Keyboard.KEYCODE_CANCEL, which closes the dialog.
        press(k, -3);
        assertFalse(d.isShowing());
    }

    @Test
    public void bindRefusesBadPlatesThenBindsAndUnbinds() throws Exception {
        login("13800000004", "abc123");
        BindCarActivity a = Robolectric.setupActivity(BindCarActivity.class);
        waitForToast("您还未绑定车辆!");
        TextView plate = a.findViewById(R.id.tv_car);
        plate.setText("苏A12");
        click(a, R.id.tv_add_car);
        // A four-character plate is refused at once, with no server call.
        assertEquals("请输入正确的车牌号！", toast());
        plate.setText("");
        click(a, R.id.tv_car);
        press(keys(ShadowDialog.getLatestDialog()), '苏', 'A', 'D', '1', '2', '3', '4', '5');
        // After the eight-character plate is typed, the green type is already checked.
        assertTrue(((RadioButton) a.findViewById(R.id.green_btn)).isChecked());
        ((RadioButton) a.findViewById(R.id.bule_btn)).setChecked(true);
        click(a, R.id.tv_add_car);
        // The blue type is refused for this eight-character plate.
        assertEquals("车牌类型有误！", toast());
        ((RadioButton) a.findViewById(R.id.green_btn)).setChecked(true);
        click(a, R.id.tv_add_car);
        waitForToast("绑定成功！");
        // The list reloads after the bind, so the test waits for its single row.
        waitFor(() -> cars(a).getAdapter().getCount() == 1);
        plate.setText("苏AD12345");
        click(a, R.id.tv_add_car);
        // A second bind of the same plate is refused by the server.
        waitForToast("您已绑定了该车辆!");

        ListView list = cars(a);
        // The ListView creates row views only when laid out, and getChildAt needs those views.
        list.measure(0, 0);
        list.layout(0, 0, 720, 1000);
        list.getChildAt(0).findViewById(R.id.lltShow).performClick();
        // Laid out again after the first click, so the row's changed views are in place before
        // tv_bind is clicked.
        list.layout(0, 0, 720, 1000);
        list.getChildAt(0).findViewById(R.id.tv_bind).performClick();
        // Confirming in the dialog sends the unbind.
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_ok).performClick();
        waitForToast("解绑成功！");
        waitFor(() -> cars(a).getAdapter().getCount() == 0);
    }

    @Test
    public void plateBoundElsewhereIsAppealedWithNameAndLicencePhoto() {
        login("13800000005", "abc123");
        BindCarActivity bind = Robolectric.setupActivity(BindCarActivity.class);
        ((TextView) bind.findViewById(R.id.tv_car)).setText("苏F12345");
        // A seven-character plate with the blue type passes the local checks and goes to the
        // server.
        click(bind, R.id.bule_btn);
        click(bind, R.id.tv_add_car);
        // The dialog about the plate being bound elsewhere appears only after the reply.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        Intent toAppeal = shadowOf(bind).getNextStartedActivity();
        // The appeal screen receives the plate as the "carno" extra.
        assertEquals("苏F12345", toAppeal.getStringExtra("carno"));

        AppealCarActivity a = Robolectric.buildActivity(AppealCarActivity.class, toAppeal).setup().get();
        click(a, R.id.commit_btn);
        // The name is checked before the licence photo.
        assertEquals("姓名不能为空！", toast());
        type(a, R.id.user_name, "钱七");
        click(a, R.id.commit_btn);
        assertEquals("请先上传行驶证！", toast());
        // Camera and storage permissions are granted before the upload dialog is opened.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(a, R.id.upload_driving_license);
        ShadowDialog.getLatestDialog().findViewById(R.id.take_photo).performClick();
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        Activity picker = Robolectric.buildActivity(PictureSelectorActivity.class, pick).setup().get();
        // Returns the picker's result to the appeal screen as if the photo had been taken.
        shadowOf(a).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        waitForToast("上传照片成功");
        click(a, R.id.commit_btn);
        waitFor(a::isFinishing);
        Intent succ = shadowOf(a).getNextStartedActivity();
        assertEquals(SuccActivity.class, classOf(succ));
        // The success screen gets its message through the "success" extra.
        assertEquals("申请成功", succ.getStringExtra("success"));

        ShadowToast.reset();
        // Binding the same plate again after the appeal reports that it was already appealed.
        click(bind, R.id.tv_add_car);
        waitForToast("您已申诉了该车辆，不可重复申诉!");
    }
}
