// Stand-in for the unserved com.androidnetworking library (Fast Android Networking),
// written from the app's calls: the priorities the app passes to setPriority(..).
package com.androidnetworking.common;

public enum Priority {
    LOW,
    HIGH
}
