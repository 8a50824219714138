package com.quavavex.jremote.playback

// No callbacks now
interface IPlayerServiceCallbacks {

}
