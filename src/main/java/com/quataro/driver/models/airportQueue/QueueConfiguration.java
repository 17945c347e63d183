/*
 * Holds the client's airport queue state: configured limits and times, the main queue and its
 * buffer queues (IDs, names, polygons), the current driver, and the drivers in each queue. The
 * setters for buffer IDs, names and polygons append rather than replace, so they are called once
 * per item. Driver lists are filled with setQueueDrivers and cleared together with
 * emptyQueueDrivers. The minute helpers convert configured second counts into minutes and subtract
 * the minutes elapsed since a stored timestamp. getQueueDriversForTableView copies both driver
 * lists into two Airports objects for display.
 */
package com.quataro.driver.models.airportQueue;

import com.quataro.driver.models.datamodels.AirportUser;
import com.quataro.driver.utils.AppLog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class QueueConfiguration {

    /**
     * Holds the millisecond gap since the last exit, written by each call to
     * diffinMinstoRejoinBuffer rather than set as configuration.
     */
    public long _diffInMillitoRejoinBuffer = 0; //milisecond
    /**
     * diffinMinstoRejoinBuffer divides this by 60 and drops the leftover seconds, so 90 counts as
     * 1 minute. Because it is boxed, setting null makes that arithmetic throw
     * NullPointerException.
     */
    public Integer _timeInSectoRejoinBuffer = 0;
    /**
     * Read only by diffInMinstoReachAirportfromBuffer, which also uses it as whole minutes.
     */
    public Integer _timeInSectoReachAirportfromBuffer = 0;

    public Integer _maxDriversinQueue = 0;
    public Integer _minDriversinQueue = 0;
    public Integer _timeInSectoRemovefromQueue = 0;
    public Double _distanceToJoinBuffer = 0.0;

    public String _queuePartnerID = "";
    public String _mainQueueID = "";
    public String _mainQueueName = "";
    /**
     * Parallel lists that their setters grow one entry at a time; getQueueDriversForTableView
     * reads only the first ID.
     */
    public List<String> bufferQueueIDs = new ArrayList<>();
    public List<String> bufferQueueNames = new ArrayList<>();

    /**
     * Each element is one polygon, stored as a list of points, where each point is a list of
     * doubles. Each setMainQueuePolygon or setBufferQueuesPolygon call appends one polygon.
     */
    public List<List<List<Double>>> mainQueuePolygon = new ArrayList<>();
    public List<List<List<Double>>> bufferQueuesPolygon = new ArrayList<>();

    //myDriverDetails
    public QueueDrivers _myQueueDriver;
    /**
     * Text in the yyyy-MM-dd'T'HH:mm:ss.SSS'Z' UTC form that convertToNewFormat accepts;
     * diffinMinstoRejoinBuffer uses it when isMain is false.
     */
    public String _driverLastExitTime = "";
    /**
     * Already in epoch milliseconds; diffinMinstoRejoinBuffer uses this instead of the text form
     * when isMain is true.
     */
    public long _driverLastExitTimeInInt = 0;

    //allQueuesDrivers
    public List<QueueDrivers> mainQueueDrivers = new ArrayList<>();
    /**
     * getQueueDrivers returns these same list objects, so changes made through a returned list
     * show up here.
     */
    public List<QueueDrivers> bufferQueueDrivers = new ArrayList<>();


    //SetterGetters
    public long get_diffInMillitoRejoinBuffer() {
        return _diffInMillitoRejoinBuffer;
    }

    public void set_diffInMillitoRejoinBuffer(long diffInMillitoRejoinBuffer) {
        this._diffInMillitoRejoinBuffer = diffInMillitoRejoinBuffer;
    }

    public Integer get_timeInSectoRejoinBuffer() {
        return _timeInSectoRejoinBuffer;
    }

    public void set_timeInSectoRejoinBuffer(Integer _timeInSectoRejoinBuffer) {
        this._timeInSectoRejoinBuffer = _timeInSectoRejoinBuffer;
    }

    public Integer get_timeInSectoReachAirportfromBuffer() {
        return _timeInSectoReachAirportfromBuffer;
    }

    public void set_timeInSectoReachAirportfromBuffer(Integer _timeInSectoReachAirportfromBuffer) {
        this._timeInSectoReachAirportfromBuffer = _timeInSectoReachAirportfromBuffer;
    }

    public Integer get_maxDriversinQueue() {
        return _maxDriversinQueue;
    }

    public void set_maxDriversinQueue(Integer _maxDriversinQueue) {
        this._maxDriversinQueue = _maxDriversinQueue;
    }

    public Integer get_minDriversinQueue() {
        return _minDriversinQueue;
    }

    public void set_minDriversinQueue(Integer _minDriversinQueue) {
        this._minDriversinQueue = _minDriversinQueue;
    }

    public Integer get_timeInSectoRemovefromQueue() {
        return _timeInSectoRemovefromQueue;
    }

    public void set_timeInSectoRemovefromQueue(Integer _timeInSectoRemovefromQueue) {
        this._timeInSectoRemovefromQueue = _timeInSectoRemovefromQueue;
    }

    public Double get_distanceToJoinBuffer() {
        return _distanceToJoinBuffer;
    }

    public void set_distanceToJoinBuffer(Double _distanceToJoinBuffer) {
        this._distanceToJoinBuffer = _distanceToJoinBuffer;
    }

    public String get_queuePartnerID() {
        return _queuePartnerID;
    }

    public void set_queuePartnerID(String _queuePartnerID) {
        this._queuePartnerID = _queuePartnerID;
    }

    public String get_mainQueueID() {
        return _mainQueueID;
    }

    public void set_mainQueueID(String _mainQueueID) {
        this._mainQueueID = _mainQueueID;
    }

    public QueueDrivers get_myQueueDriver() {
        return _myQueueDriver;
    }

    public void set_myQueueDriver(QueueDrivers _myQueueDriver) {
        this._myQueueDriver = _myQueueDriver;
    }

    public String get_mainQueueName() {
        return _mainQueueName;
    }

    public void set_mainQueueName(String _mainQueueName) {
        this._mainQueueName = _mainQueueName;
    }

    public List<String> getBufferQueueIDs() {
        return bufferQueueIDs;
    }

    /**
     * Appends instead of replacing, so passing the same ID twice stores a duplicate.
     */
    public void setBufferQueueIDs(String bufferQueueID) {
        this.bufferQueueIDs.add(bufferQueueID);
    }

    public List<List<List<Double>>> getMainQueuePolygon() {
        return mainQueuePolygon;
    }

    public void setMainQueuePolygon(List<List<Double>> mainQueuePolygon) {
        this.mainQueuePolygon.add(mainQueuePolygon);
    }

    public List<List<List<Double>>> getBufferQueuesPolygon() {
        return bufferQueuesPolygon;
    }

    public void setBufferQueuesPolygon(List<List<Double>> bufferQueuesPolygon) {
        this.bufferQueuesPolygon.add(bufferQueuesPolygon);
    }

    public List<String> getBufferQueueNames() {
        return bufferQueueNames;
    }

    public void setBufferQueueNames(String bufferQueueName) {
        this.bufferQueueNames.add(bufferQueueName);
    }

    /**
     * Unboxes isMain, so null throws NullPointerException; only false selects the buffer list.
     */
    public List<QueueDrivers> getQueueDrivers(Boolean isMain) {
        if (isMain)
            return mainQueueDrivers;
        else
            return bufferQueueDrivers;
    }

    public void setQueueDrivers(Boolean isMain, QueueDrivers queueDrivers) {
        if (isMain) {
            mainQueueDrivers.add(queueDrivers);
        } else bufferQueueDrivers.add(queueDrivers);
    }

    /**
     * Clears both lists in place, so lists obtained earlier from getQueueDrivers become empty too.
     */
    public void emptyQueueDrivers() {
        mainQueueDrivers.clear();
        bufferQueueDrivers.clear();
    }

    /**
     * List.remove(int) shifts later drivers down by one, so several removals by index should run
     * from highest to lowest. An out-of-range index throws IndexOutOfBoundsException.
     */
    public void removeQueueDrivers(Boolean isMain, int index) {
        if (isMain) {
            mainQueueDrivers.remove(index);
        } else bufferQueueDrivers.remove(index);
    }


    //minutes left before the driver may rejoin the buffer queue
    public long diffinMinstoRejoinBuffer(Boolean isMain) {
        // Returns the configured minutes minus the whole minutes since the last exit, and stores
        // the raw gap in _diffInMillitoRejoinBuffer. Example: 600 seconds gives 10, and an exit
        // 250000 ms ago gives 4 because toMinutes truncates, so the result is 6. The value reaches
        // zero or goes negative once the wait is over.
        long exitMilisecod = 0;
        if (isMain) {
            exitMilisecod = _driverLastExitTimeInInt;
            System.out.println("exitMilisecod::1::::::::" + exitMilisecod);
            System.out.println("exitMilisecod::11:::::::" + _driverLastExitTimeInInt);
        } else {
            System.out.println("_driverLastExitTime::" + _driverLastExitTime);
            try {
                // The string is parsed twice, once to test and once to keep. If parsing throws,
                // the exception is only printed and exitMilisecod stays 0, so the gap becomes the
                // whole current epoch time and the result is a large negative number.
                if (convertToNewFormat(_driverLastExitTime) != 0) {
                    exitMilisecod = convertToNewFormat(_driverLastExitTime);
                    System.out.println("exitMilisecod::2" + exitMilisecod);
                }

            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        long currentMilisecond = System.currentTimeMillis();
        System.out.println("currentMilisecond::" + currentMilisecond);

        System.out.println("ismilisec::" + isMain);
        _diffInMillitoRejoinBuffer = currentMilisecond - exitMilisecod;
        System.out.println("_diffInMillitoRejoinBuffer::" + _diffInMillitoRejoinBuffer);

        int defaultSeconds = _timeInSectoRejoinBuffer / 60;
        int driverSeconds = (int) TimeUnit.MILLISECONDS.toMinutes(_diffInMillitoRejoinBuffer);

        int result = defaultSeconds - driverSeconds;
        System.out.println("resulttt::::" + result);

        return result;
    }


    //minutes left for the driver to reach the airport from the buffer queue
    public Integer diffInMinstoReachAirportfromBuffer(QueueDrivers queueDriver) {
        //current time
        long timeInMilli = System.currentTimeMillis();


        //previous time
        long timeinMillicome = 0;

        // A null queueDriver throws inside the try and is caught, which leaves the start at 0 and
        // makes the result large and negative.
        try {
            timeinMillicome = queueDriver.get_date();

        } catch (Exception e) {
            System.out.println("timeinMillicomeee::" + e.getMessage());
        }
        System.out.println("timedriver::" + timeinMillicome);
        System.out.println("timecurrent::" + timeInMilli);


        // localToUTC shifts both values by the same zone offset and drops their milliseconds. The
        // offset cancels in the subtraction unless the zone's offset changed between the two
        // instants.
        timeInMilli = localToUTC(timeInMilli);
        timeinMillicome = localToUTC(timeinMillicome);

        //difference calculation
        long timeDifference = timeInMilli - timeinMillicome;
        long diffmins = TimeUnit.MILLISECONDS.toMinutes(timeDifference);

        AppLog.Log("mindiff::::", diffmins + "");

        AppLog.Log("_timeInSectoBufer::::", _timeInSectoReachAirportfromBuffer + "");

        int defaultSeconds = _timeInSectoReachAirportfromBuffer / 60;
        int driverSeconds = (int) diffmins;


        // Example: 900 seconds gives 15, and 12 elapsed minutes then gives 3.
        int result = defaultSeconds - driverSeconds;


        AppLog.Log("finalresult::::", result + "");

        // A result of 0 is reported as 1, while negative values pass through unchanged; for
        // example, 16 elapsed minutes against 15 gives -1.
        return result == 0 ? 1 : result;
    }

    public Integer diffInMinstoRemovefromQueue() {
        // Integer division, so 150 seconds gives 2.
        int result = _timeInSectoRemovefromQueue / 60;
        return result;
    }

    /**
     * Returns two entries, the main queue first and the buffer queue second. Each driver is copied
     * into a new AirportUser with every field except _isFromBuffer. All buffer drivers go under
     * the first buffer ID, so bufferQueueIDs must not be empty or get(0) throws
     * IndexOutOfBoundsException.
     */
    public List<Airports> getQueueDriversForTableView() {
        Airports mainqueue = new Airports();
        Airports bufferqueue = new Airports();
        List<Airports> driversForTableView = new ArrayList<>();
        List<AirportUser> users = new ArrayList<>();

        mainqueue.setId(_mainQueueID);
        for (QueueDrivers mainDriver : mainQueueDrivers) {
            AirportUser user = new AirportUser();

            user.providerId = mainDriver.get_providerId();
            user.name = mainDriver.get_name();
            user.phone = mainDriver.get_phone();
            user.isArrived = mainDriver.get_isArrived();
            user.picture = mainDriver.get_picture();
            user.date = mainDriver.get_date();
            users.add(user);
        }
        mainqueue.setUsers(users);

        List<AirportUser> bufferUsers = new ArrayList<>();
        bufferqueue.setId(bufferQueueIDs.get(0));
        for (QueueDrivers bufferDriver : bufferQueueDrivers) {
            AirportUser user = new AirportUser();

            user.providerId = bufferDriver.get_providerId();
            user.name = bufferDriver.get_name();
            user.phone = bufferDriver.get_phone();
            user.isArrived = bufferDriver.get_isArrived();
            user.picture = bufferDriver.get_picture();
            user.date = bufferDriver.get_date();
            bufferUsers.add(user);
        }
        bufferqueue.setUsers(bufferUsers);

        driversForTableView.add(mainqueue);
        driversForTableView.add(bufferqueue);
        System.out.println("driversForTableView:::" + driversForTableView);
        return driversForTableView;

    }


    /**
     * Formats the instant as UTC wall-clock text and reparses that text in the device's default
     * zone. With the device at UTC+2, for example, a local 12:00:00 becomes the text 10:00:00 and
     * is read back as a local 10:00:00, two hours earlier. On any exception the input is returned
     * unchanged.
     */
    public long localToUTC(long datetime) {
        try {
            SimpleDateFormat formatterin = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");
            Date datein = new Date(datetime);
            formatterin.setTimeZone(TimeZone.getTimeZone("UTC"));
            String utctime = formatterin.format(datein);

            return new SimpleDateFormat("yyyy.MM.dd HH:mm:ss").parse(utctime).getTime();
        } catch (Exception e) {
            e.printStackTrace();
            return datetime;
        }
    }

    /**
     * Keeps the text before the first dot, joins the parts on either side of the T, and parses the
     * result as yyyy-MM-ddHH:mm:ss in the default zone, so any fraction or Z is dropped and the
     * time is not read as UTC. A ParseException is printed and 0 is returned; a null argument is
     * not caught.
     */
    public long stringtolong(String result) {
        long driverreachtimeseconds = 0;

        try {
            String[] astr = result.split("\\.");
            String[] date = astr[0].split("T");
            // join date and time parts without the "T" separator
            String dateAndTime = date.length > 1 ? date[0] + date[1] : date[0];

            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-ddHH:mm:ss", Locale.ENGLISH);
            Date timeInMillicome = sdf.parse(dateAndTime);
            if (timeInMillicome != null) {
                driverreachtimeseconds = timeInMillicome.getTime();
            }
        } catch (ParseException pe) {
            pe.printStackTrace();
        }

        return driverreachtimeseconds;

    }

    public long convertToNewFormat(String dateStr) throws ParseException {

        //parses an ISO-8601 UTC timestamp into epoch milliseconds
        TimeZone utc = TimeZone.getTimeZone("UTC");

        SimpleDateFormat sourceFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        SimpleDateFormat destFormat = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");

        // The Z is matched only as a literal, so the UTC zone must be set here for the time to be
        // read as UTC rather than in the device's zone. Text without the .SSS part or the Z throws
        // ParseException to the caller.
        sourceFormat.setTimeZone(utc);

        Date Timewithms = sourceFormat.parse(dateStr);

        if (Timewithms != null) {
            return Timewithms.getTime();
        }
        return 0;
    }

}
