/*
 * Handles taps on the two link buttons of an ele_fragment. It first records an analytics code
 * chosen from the fragment's earTypeValue and the connected device. If a connected device's ear
 * type differs from earTypeValue, it shows a dialog built from a type-specific string and stops
 * there. Otherwise it starts BlueConnectActivity and calls FiilManager.addAddressList.
 */
package com.zaldevio.main.heat_info_fragment;

import android.content.Intent;
import android.view.View;

import com.zaldevio.global.BlueConnectActivity;
import com.zaldevio.global.MainActivity;
import com.zaldevio.global.R;
import com.zaldevio.sdk.manager.FiilManager;
import com.zaldevio.utils.AppLogger;
import com.zaldevio.utils.DialogHelper;
import com.zaldevio.utils.SingleClickListener;

class EleConnectClickListener extends SingleClickListener
{
    final ele_fragment owner;

    EleConnectClickListener(ele_fragment fragment)
    {
        owner = fragment;
    }

    @Override
    public void singleClick(View v)
    {
        switch (v.getId())
        {
            case R.id.btn_link:
            case R.id.btn_link2:
            {
                // This log is written for any connected device, apart from the ear-type logs that
                // follow.
                if (FiilManager.getInstance().getDeviceInfo().isGaiaConnect())
                {
                    ((MainActivity)owner.activity).saveLog("20302", "");
                }
                // The chain stops at the first match, and the fourth test reads the device's ear
                // type rather than earTypeValue. So with earTypeValue 9 and a device of type 7,
                // code 20301 is logged, not 22201.
                if (owner.earTypeValue == 2)
                {
                    ((MainActivity)owner.activity).saveLog("20329", "");
                }
                else if (owner.earTypeValue == 8)
                {
                    ((MainActivity)owner.activity).saveLog("20901", "");
                }
                else if (owner.earTypeValue == 5)
                {
                    ((MainActivity)owner.activity).saveLog("21001", "");
                }
                else if (FiilManager.getInstance().getDeviceInfo().getEarType() == 7)
                {
                    ((MainActivity)owner.activity).saveLog("20301", "");
                }
                else if (owner.earTypeValue == 9)
                {
                    ((MainActivity)owner.activity).saveLog("22201", "");
                }
                else if (owner.earTypeValue == 6)
                {
                    ((MainActivity)owner.activity).saveLog("22001", "");
                }
                else if (owner.earTypeValue == 7)
                {
                    ((MainActivity)owner.activity).saveLog("22301", "");
                }
                // str stays null for any earTypeValue not listed in the switch below, and that
                // null is passed on to connectDialog.
                String str = null;
                if (FiilManager.getInstance().getDeviceInfo().isGaiaConnect())
                {
                    AppLogger.i("typeEar ___ FiilManager.getInstance().getDeviceInfo().getEarType() flag :" + FiilManager.getInstance().getDeviceInfo().getEarType() + "_______" + owner.earTypeValue);
                    // A connected device whose ear type differs from this fragment's takes the
                    // dialog path and returns early.
                    if (FiilManager.getInstance().getDeviceInfo().getEarType() != owner.earTypeValue)
                    {
                        if (FiilManager.getInstance().getDeviceInfo().getEarType() == 2)
                        {
                            ((MainActivity)owner.activity).saveLog("20902", "");
                        }
                        else if (FiilManager.getInstance().getDeviceInfo().getEarType() == 8)
                        {
                            ((MainActivity)owner.activity).saveLog("20903", "");
                        }
                        // Several values share a string: 5 and 250 both give
                        // dialog_connetted_f005, and 8 and 247 both give dialog_connetted_f008.
                        switch (owner.earTypeValue)
                        {
                            case 2:
                                str = owner.activity.getResources().getString(R.string.dialog_connetted_f002);
                                break;
                            case 247:
                                str = owner.activity.getResources().getString(R.string.dialog_connetted_f008);
                                break;
                            case 11:
                                str = owner.activity.getResources().getString(R.string.dialog_connetted_f011);
                                break;
                            case 250:
                                str = owner.activity.getResources().getString(R.string.dialog_connetted_f005);
                                break;
                            case 5:
                                str = owner.activity.getResources().getString(R.string.dialog_connetted_f005);
                                break;
                            case 8:
                                str = owner.activity.getResources().getString(R.string.dialog_connetted_f008);
                                break;
                            case 9:
                                str = owner.activity.getResources().getString(R.string.dialog_connetted_f009);
                                break;
                            case 6:
                                str = owner.activity.getResources().getString(R.string.dialog_connetted_f006);
                                break;
                            case 7:
                                str = owner.activity.getResources().getString(R.string.dialog_connetted_f007);
                                break;
                            default:
                                break;
                        }
                        DialogHelper.getInstance().connectDialog(owner.activity, owner.earTypeValue, str);
                        return;
                    }
                }
                // Reached when no device is connected or when the connected one matches
                // earTypeValue.
                Intent intent = new Intent(owner.activity, BlueConnectActivity.class);
                intent.putExtra("enterMain", true);
                // blue_flag carries the fragment's ear type to the started activity.
                intent.putExtra("blue_flag", owner.earTypeValue);
                if ((owner.activity instanceof MainActivity)) {
                    ((MainActivity)owner.activity).startActivity(intent);
                }
                // This call runs even when the activity is not a MainActivity and nothing was
                // started.
                FiilManager.getInstance().addAddressList(12321, null);
                break;
            }
            default:
                break;
        }
    }
}
