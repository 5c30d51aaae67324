package com.mopub.mobileads;
