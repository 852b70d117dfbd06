/*
 * Records a track from AMap location callbacks into parallel lists of latitudes, longitudes and
 * speeds, a list of "lon,lat,speed,time" strings, and a running distance total. init builds the
 * client, startLocation clears the session and starts it, and each onLocationChanged call appends
 * one sample. A failed callback is held until the next good fix, and a drifting fix is replaced by
 * the previous position. After recording, dealwithPoints fills in any held failures, recomputes
 * distances, smooths outlying points and rebuilds the strings. stopLocation destroys the client,
 * so init must run again before the next start, and all state lives on one lazily created shared
 * instance.
 */
package com.zaldevio.utils;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.zaldevio.bluetoothserver.BlueToothService;

import java.util.ArrayList;
import java.util.List;

public class AmapLocationRecorder extends LocationManager implements
		AMapLocationListener {

	/**
	 * Created on the first getInstance call; init and every later caller share this instance and
	 * therefore one session's data.
	 */
	private static AmapLocationRecorder locationManager = null;

	// 声明AMapLocationClient类对象
	private AMapLocationClient locationClient = null;

	// 声明AMapLocationClientOption对象
	private AMapLocationClientOption locationOption = null;

	/**
	 * Point strings put longitude first, so split index 0 is longitude and index 1 latitude; null
	 * until the first good fix of a session creates the list.
	 */
	private List<String> points = null; // 记录轨迹的坐标对
	/**
	 * One cumulative total per good fix; filler entries for failed callbacks get none, so this
	 * list can be shorter than points.
	 */
	private ArrayList<Integer> distances = null; // 用于记录距离
	/**
	 * Reference for the drift check, in the same string format; set by the first good fix and
	 * replaced only when a later fix is judged as drift.
	 */
	private String lastPoint = null; // 保存上一个位置，为了防止漂移
	private int totalDistance = 0; // 记录总距离
	/**
	 * Counts every non-null callback, good or failed, so its value is the index that callback's
	 * time received in timestamps.
	 */
	int sampleIndex = 0;

	private Context context;

	/**
	 * Counts passes of dealwithPoints(flags); once it exceeds 2 the pass rebuilds points instead
	 * of smoothing again.
	 */
	private int retryCount = 0;
	/**
	 * While true, startLocation returns at once; stopLocation and cleanData clear it.
	 */
	private boolean running = false;

	private float lastSpeed = 0; // 上一次的瞬时速度
	/**
	 * Zero means no good fix yet in this session.
	 */
	private long startTime = 0;
	private int userId;

	/**
	 * latitudes, longitudes and speeds are appended together, one entry per recorded point,
	 * including fillers for failed callbacks.
	 */
	private ArrayList<Double> latitudes;
	private ArrayList<Double> longitudes;
	private ArrayList<Float> speeds;
	/**
	 * One entry per callback, holding the value of time at that moment; pendingIndexes index into
	 * it.
	 */
	private ArrayList<Long> timestamps;
	/**
	 * Supplied only through setTime and stamped on each sample; nothing in this class advances it.
	 */
	private long time; // 区间时间
	/**
	 * Indexes of failed callbacks that have no point yet; drained by the next good fix or by
	 * dealwithPoints.
	 */
	private ArrayList<Integer> pendingIndexes; // 记录错误点

	protected AmapLocationRecorder() {
	}

	public static AmapLocationRecorder getInstance() {
		if (locationManager == null) {
			synchronized (AmapLocationRecorder.class) {
				if (locationManager == null) {
					locationManager = new AmapLocationRecorder();
				}
			}
		}
		return locationManager;
	}

	/**
	 * Description : 初始化定位实例 Params : context
	 */
	@Override
	public LocationManager init(Context context) {
		// An existing client and option mean init already ran, so the shared instance is returned
		// unchanged and a new context is not stored.
		if (locationOption != null && locationClient != null) {
			return getInstance();
		}
		// The context is also cast to BlueToothService when each good fix is logged, so it must be
		// that service.
		this.context = context;
		// 初始化定位
		locationClient = new AMapLocationClient(context);
		// 设置定位回调监听
		locationClient.setLocationListener(this);
		// 初始化AMapLocationClientOption对象
		locationOption = new AMapLocationClientOption();
		// 设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅用设备定位模式
		locationOption
				.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
		// 获取周边信息
		locationOption.setNeedAddress(true);
		// 设置是否只定位一次,默认为false
		locationOption.setOnceLocation(false);

		locationOption.setWifiActiveScan(true);
		// 设置是否允许模拟软件Mock位置结果，多为模拟GPS定位结果，默认为false，不允许模拟位置
		locationOption.setMockEnable(false);
		// A fix every 10000 ms, repeated because once-only mode is off.
		locationOption.setInterval(10000);
		// 给定位客户端对象设置定位参数
		locationClient.setLocationOption(locationOption);
		return getInstance();
	}

	/**
	 * Description: 清空记录的数据 Others:
	 */
	@Override
	public void cleanData() {
		// Leaves speeds, timestamps, lastSpeed and startTime as they are; startLocation resets
		// those as well.
		lastPoint = null;
		sampleIndex = 0;
		time = 0;
		totalDistance = 0;
		points = null;
		distances = null;
		latitudes = null;
		longitudes = null;
		running = false; // 标记为未开始
		pendingIndexes = null;
		retryCount = 0;
	}

	/**
	 * Description: 开始定位 Others:
	 */
	@Override
	public void startLocation() {
		// A second start during a running session keeps the data gathered so far.
		if (running) {
			return;
		}
		// Every list returns to null so the first callback recreates it, and startTime 0 makes the
		// first good fix record a new start time and user id.
		lastPoint = null;
		time = 0;
		totalDistance = 0; // 记录总距离
		running = true; // 标记为已开始
		sampleIndex = 0;
		pendingIndexes = null;
		points = null;
		lastSpeed = 0;
		distances = null;
		startTime = 0;
		latitudes = null;
		longitudes = null;
		speeds = null;
		timestamps = null;
		retryCount = 0;
		// Needs init first, because stopLocation drops the client.
		locationClient.startLocation();// 启动定位
	}

	/**
	 * Description: 停止定位 Others:
	 */
	@Override
	public void stopLocation() {
		super.stopLocation();
		if (locationClient != null) {
			locationClient.stopLocation();// 停止定位
			locationClient.unRegisterLocationListener(this); // 关闭定位监听
			locationClient.onDestroy();
		}
		running = false; // 标记为停止
		startTime = 0;
		retryCount = 0;
		// Nulling both client and option lets the next init build new ones instead of returning
		// early.
		locationClient = null;
		locationOption = null;
	}

	/**
	 * Description: 选择合适的位置信息，过滤一些漂移点 Others:如果产生定位失败则记录在案，以便更新时间
	 */
	@Override
	public void onLocationChanged(AMapLocation location) {
		// A null callback is ignored and does not advance sampleIndex.
		if (location != null) {
			if (pendingIndexes == null) {
				pendingIndexes = new ArrayList<Integer>();
			}
			if (timestamps == null) {
				timestamps = new ArrayList<Long>();
			}
			// Stamped before the error check, so a failed callback still has a time to be filled
			// in with later.
			timestamps.add(time);
			if (location.getErrorCode() == 0) {
				location.getLocationType();
				double lat = location.getLatitude();
				double lon = location.getLongitude();
				float speed = location.getSpeed();
				int starttelite = location.getSatellites();
				// Capped at 4 for the signal listener; a count of 0 also marks the fix as drift
				// below.
				if (starttelite > 4) {
					starttelite = 4;
				}
				// Only the first good fix of a session sets these, so every log line of that
				// session carries the same start time and user id.
				if (startTime == 0) {
					startTime = System.currentTimeMillis();
					userId = PrefsUtils.getInt(context, "userIDforEAR");
				}
				((BlueToothService) context).saveLog("50009",
						startTime + "," + userId + "," + lon + "," + lat);
				location.getAccuracy();

				int distance = 0;

				if (points == null) {
					points = new ArrayList<String>();
				}

				if (distances == null) {
					distances = new ArrayList<Integer>();
				}
				if (latitudes == null) {
					latitudes = new ArrayList<Double>();
				}
				if (longitudes == null) {
					longitudes = new ArrayList<Double>();
				}
				if (speeds == null) {
					speeds = new ArrayList<Float>();
				}

				String chooseResult = null;
				if (lastPoint != null) {

					String[] split = lastPoint.split(",");
					double preLatitude = Double.parseDouble(split[1]);
					double preLongitude = Double.parseDouble(split[0]);

					// The distance is truncated to int before the 180 comparison.
					int stepDistance = (int) AMapUtils.calculateLineDistance(new LatLng(
							preLatitude, preLongitude), new LatLng(lat, lon));

					// Example: a fix 250 away from lastPoint, or one with no satellites, is drift;
					// a fix 120 away with 3 satellites is kept and adds 120.
					if (stepDistance > 180 || starttelite == 0) {
						// 漂移点：记下新位置，沿用上一个点
						lastPoint = lon + "," + lat + ","
								+ speed + "," + time;
						// The stored position and speed are reused, so distance stays 0 and the
						// total does not grow.
						lat = latitudes.get(latitudes.size() - 1);
						lon = longitudes.get(longitudes.size() - 1);
						speed = speeds.get(speeds.size() - 1);

						chooseResult = lon + "," + lat + ","
								+ speed + "," + time;
					} else {
						chooseResult = lon + "," + lat + ","
								+ speed + "," + time;
						// lastPoint is not moved here, so the next step is measured from the same
						// reference point.
						distance = stepDistance;
					}
				}

				// Earlier failed callbacks are filled in before it, at the position this fix is
				// recorded at (the previous one for drift) with speed 0 and their own times, so
				// points stay in callback order. They get no distances entry.
				for (int k = 0; k < pendingIndexes.size(); k++) {
					String mergePoint = lon + "," + lat + "," + 0 + ","
							+ String.valueOf(timestamps.get(pendingIndexes.get(k)));
					latitudes.add(lat);
					longitudes.add(lon);
					speeds.add(Float.valueOf("0"));
					points.add(mergePoint);
				}
				pendingIndexes.clear();

				// For a drift fix this is the reused previous speed.
				lastSpeed = speed;
				latitudes.add(lat);
				longitudes.add(lon);
				speeds.add(speed);

				// First good fix of the session: it becomes the drift reference and adds no
				// distance.
				if (lastPoint == null) {
					chooseResult = lon + "," + lat + "," +
							speed + "," + time;
					lastPoint = chooseResult;

				}

				points.add(chooseResult); // 添加到list中，保留
				totalDistance = totalDistance + distance;
				// Example: steps 0, 120 and 60 store 0, 120 and 180.
				distances.add(totalDistance);

				// 返回每个轨迹点结果坐标
				if (onLocationChangeListener != null){
					// Listeners receive the recorded coordinates, so after drift they see the
					// previous position.
					onLocationChangeListener.onLocationChange(lat, lon);
				}
				if (onSignChangeListener != null) {
					onSignChangeListener.onSign(starttelite);
				}

				LogUtils.e("   latitidu:" + lat + "     longitude:" + lon
						+ "      ,speed" + speed + "     time" + time
						+ "    distance:" + distance);
			} else {
				LogUtils.e("location Error, ErrCode:"
						+ location.getErrorCode() + ", errInfo:"
						+ location.getErrorInfo());
				// The callback's index is queued so its own time can be used when its filler point
				// is added.
				pendingIndexes.add(sampleIndex);
			}
			sampleIndex++;
		}
	}

	/**
	 * Description: 获取格式化后的位置点 Others:
	 */
	@Override
	public String getLocations() {
		// Joins the points with single spaces and no trailing space; points must be non-null,
		// which holds once a good fix or setLocations has set it.
		StringBuffer stringBuffer = new StringBuffer();
		for (int i = 0; i < points.size(); i++) {
			if (i == points.size() - 1) {
				stringBuffer.append(points.get(i));
				break;
			} else {
				stringBuffer.append(points.get(i) + " ");
			}
		}
		return stringBuffer.toString();
	}

	@Override
	public List<String> getPoints() {
		return points;
	}

	@Override
	public void setLocations(List<String> points) {
		this.points = points;
	}

	@Override
	public ArrayList<Integer> getDis() {
		// An empty list gets one 0 so callers always see a starting distance; null is returned as
		// null.
		if (distances != null && distances.size() == 0) {
			distances.add(0);
		}
		return distances;
	}

	@Override
	public void setDis(ArrayList<Integer> distances) {
		this.distances = distances;
	}

	@Override
	public void setTime(long time) {
		this.time = time;
	}

	@Override
	public int getTotalDistance() {
		// During recording this sums the accepted steps; dealwithPoints replaces it with the sum
		// over all stored points.
		return totalDistance;
	}

	@Override
	public ArrayList<Integer> getSpeeds() {

		ArrayList<Integer> mSpeeds = null;
		if (speeds != null) {
			mSpeeds = new ArrayList<Integer>();
			int speed;
			for (int i = 0; i < speeds.size(); i++) {
				// Each speed is multiplied by 3600, divided by 1.6 and truncated, for example 2.0
				// gives 4500.
				speed = (int) (speeds.get(i) * 3600 / 1.6f);
				mSpeeds.add(speed);

			}
			// Clearing means a second call returns an empty list until new fixes arrive.
			speeds.clear();
		}
		return mSpeeds;
	}

	@Override
	public void dealwithPoints(ArrayList flags) {

		// Nothing recorded in this session, so there is nothing to process.
		if (lastPoint == null) {
			return;
		}
		// Held failures are filled in at lastPoint with speed 0 and their own times.
		if (pendingIndexes != null && pendingIndexes.size() != 0) {

			String[] split = lastPoint.split(",");
			double preLatitude = Double.parseDouble(split[1]);
			double preLongitude = Double.parseDouble(split[0]);
			for (int k = 0; k < pendingIndexes.size(); k++) {
				String mergePoint = preLongitude + "," + preLatitude + "," + 0
						+ ","
						+ String.valueOf(timestamps.get(pendingIndexes.get(k)));
				latitudes.add(preLatitude);
				longitudes.add(preLongitude);
				speeds.add((float) (0.0));
				points.add(mergePoint);
			}
			pendingIndexes.clear();
		}

		// Calls one and two smooth and then recurse; call three rebuilds points and stops, so a
		// fresh session is smoothed twice. Only start, stop and cleanData reset the counter, so a
		// later call in the same session goes straight to the rebuild.
		retryCount++;
		if (retryCount > 2) {
			reset();
			return;
		}

		// The fields themselves are passed, so smoothing edits the recorded coordinates in place.
		dealwithPoints(latitudes, longitudes, flags);
		this.dealwithPoints(flags);
	}

	/**
	 * Rebuilds every point string from the lists so they carry the smoothed coordinates; entry i
	 * takes timestamps at i, and speeds and timestamps need at least as many entries as latitudes.
	 */
	private void reset() {
		if (points == null) {
			points = new ArrayList<String>();
		} else {
			points.clear();
		}

		for (int i = 0; i < latitudes.size(); i++) {
			points.add(String.valueOf(longitudes.get(i)) + ","
					+ String.valueOf(latitudes.get(i)) + ","
					+ String.valueOf(speeds.get(i)) + ","
					+ String.valueOf(timestamps.get(i)));
		}
	}

	@Override
	public void dealwithPoints(ArrayList<Double> latitudes,
			ArrayList<Double> longitudes, ArrayList flags) {
		totalDistance = 0;
		float tempDistance;
		float sum = 0;
		List<Float> distance = new ArrayList<Float>();
		// n points give n-1 segment lengths.
		for (int i = 0; i < latitudes.size() - 1; i++) {
			tempDistance = AMapUtils.calculateLineDistance(new LatLng(
					latitudes.get(i), longitudes.get(i)), new LatLng(
					latitudes.get(i + 1), longitudes.get(i + 1)));
			distance.add(tempDistance);
		}

		// Rebuilt as 0 followed by running sums, for example segments 10, 30 and 20 give 0, 10, 40
		// and 60.
		if (distances != null) {
			distances.clear();
			distances.add(0);
		}

		for (int j = 0; j < distance.size(); j++) {
			sum = sum + distance.get(j);
			if (distances != null) {
				distances.add((int) sum);
			}
		}
		totalDistance = (int) sum;
		// With fewer than two points this is 0/0, which is NaN, and the loop below does not run.
		double averAge = sum / distance.size();
		double prelatitude, prelongitude, nextlatitude, nextlongitude, mlatitude;

		// Comparisons use the lengths measured before any change, while midpoints use points
		// already moved earlier in this loop.
		for (int j = 0; j < distance.size(); j++) {
			// The final point is always overwritten with the one before it.
			if (j == distance.size() - 1) {
				latitudes.set(j + 1, latitudes.get(j));
				longitudes.set(j + 1, longitudes.get(j));
				break;
			}

			// Example: segments 10, 30 and 20 average 20, so only segment 1 qualifies and point 2
			// moves to the midpoint of points 1 and 3; the last point then copies point 2.
			if (distance.get(j) > averAge) { // 如果该点和其前一个点距离较大
				prelatitude = latitudes.get(j);
				prelongitude = longitudes.get(j);
				nextlatitude = latitudes.get(j + 2);
				nextlongitude = longitudes.get(j + 2);
				double max = Math.max(prelatitude, nextlatitude);
				double maxlontitude = Math.max(prelongitude, nextlongitude);
				double min = Math.min(prelatitude, nextlatitude);
				double minlontutude = Math.min(prelongitude, nextlongitude);
				mlatitude = min + (max - min) / 2; // 得到中点
				latitudes.set(j + 1, mlatitude);
				mlatitude = minlontutude + (maxlontitude - minlontutude) / 2;
				longitudes.set(j + 1, mlatitude);

				// flags is read at every 10th entry, one per segment; a 0 there pins the point to
				// its predecessor instead of the midpoint. Integer entries are tried first, and a
				// failed cast falls back to Float.
				if (10 * j < flags.size()) {
					try {
						if ((Integer) flags.get(10 * j) == 0) {
							latitudes.set(j + 1, prelatitude);
							longitudes.set(j + 1, prelongitude);
						}
					} catch (Exception e) {

						if ((Float) flags.get(10 * j) == 0) {
							latitudes.set(j + 1, prelatitude);
							longitudes.set(j + 1, prelongitude);

						}
					}
				}
			}
		}
	}

	@Override
	public float getSpeed() {
		// Speed of the last good fix, or the reused earlier speed after drift; 0 at session start.
		return lastSpeed;
	}

	public ArrayList<Double> getLatitudes() {
		// Returns the live list, which smoothing edits in place.
		return latitudes;
	}

	public ArrayList<Double> getLongitudes() {
		return longitudes;
	}
}
