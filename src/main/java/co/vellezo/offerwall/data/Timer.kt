package co.vellezo.offerwall.data

class Timer
